// Stand-in for the workflow studio's validator of names that end up in URLs: the characters they may not hold.
package org.telnevio.studio.common.jface.databinding.validator;

public class URLEncodableInputValidator {

    public static final String[] reservedChars = { "!", "*", "'", "(", ")", ";", ":", "@", "&", "=", "+", "$", ",", "/",
            "?", "#", "[", "]", " ", "%", "\"", "<", ">", "{", "}", "|", "\\", "^", "`" };
}
