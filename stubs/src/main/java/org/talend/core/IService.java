// Stand-in for the community studio's marker of a studio service.
package org.talend.core;

public interface IService {
}
