// Stand-in for the workflow studio's generated EMF model (actormapping): the package built in code and its factory
package org.telnevio.studio.model.actormapping.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.telnevio.studio.model.ModelPackageBuilder;
import org.telnevio.studio.model.actormapping.ActorMapping;
import org.telnevio.studio.model.actormapping.ActorMappingFactory;
import org.telnevio.studio.model.actormapping.ActorMappingPackage;
import org.telnevio.studio.model.actormapping.ActorMappingsType;
import org.telnevio.studio.model.actormapping.Groups;
import org.telnevio.studio.model.actormapping.Membership;
import org.telnevio.studio.model.actormapping.Roles;
import org.telnevio.studio.model.actormapping.Users;

public class ActorMappingPackageImpl extends EPackageImpl implements ActorMappingPackage {

    /**
     * Unlike a generated EMF package, whose init() hands back the already registered instance on a
     * later call, this stub builds a new package with a new factory on every call and replaces the
     * registry entry for eNS_URI.
     */
    public static ActorMappingPackage init() {
        ActorMappingPackageImpl pkg = new ActorMappingPackageImpl();
        Factory factory = new Factory();
        ModelPackageBuilder b = new ModelPackageBuilder(pkg, "actormapping", eNS_URI, factory);
        factory.builder = b;
        b.add("ActorMappingsType", ActorMappingsTypeImpl::new, null, "+actorMapping:ActorMapping*");
        b.add("ActorMapping", ActorMappingImpl::new, null, "name", "+users:Users", "+groups:Groups", "+memberships:Membership", "+roles:Roles");
        b.add("Users", UsersImpl::new, null, "user:String*");
        b.add("Groups", GroupsImpl::new, null, "group:String*");
        b.add("Membership", MembershipImpl::new, null);
        b.add("Roles", RolesImpl::new, null, "role:String*");
        b.done();
        return pkg;
    }

    static class Factory extends EFactoryImpl implements ActorMappingFactory {

        ModelPackageBuilder builder;

        @Override
        public EObject create(EClass eClass) {
            return builder.create(eClass);
        }

        public ActorMappingsType createActorMappingsType() {
            return (ActorMappingsType) create((EClass) getEPackage().getEClassifier("ActorMappingsType"));
        }

        public ActorMapping createActorMapping() {
            return (ActorMapping) create((EClass) getEPackage().getEClassifier("ActorMapping"));
        }

        public Users createUsers() {
            return (Users) create((EClass) getEPackage().getEClassifier("Users"));
        }

        public Groups createGroups() {
            return (Groups) create((EClass) getEPackage().getEClassifier("Groups"));
        }

        public Membership createMembership() {
            return (Membership) create((EClass) getEPackage().getEClassifier("Membership"));
        }

        public Roles createRoles() {
            return (Roles) create((EClass) getEPackage().getEClassifier("Roles"));
        }
    }
}
