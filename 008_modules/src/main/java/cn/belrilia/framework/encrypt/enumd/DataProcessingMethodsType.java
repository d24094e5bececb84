package cn.belrilia.framework.encrypt.enumd;

/** How an {@link cn.belrilia.framework.encrypt.annotation.EncryptField} is encrypted. */
public enum DataProcessingMethodsType {
    /**
     * The whole value, deterministically: one plain text always gives the same cipher text, so a
     * column can be searched for an exact value by encrypting the value searched for.
     */
    ACCURATE
}
