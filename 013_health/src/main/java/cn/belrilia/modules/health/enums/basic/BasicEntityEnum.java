/*
 * Pairs a class name with the name of one of its fields.
 */
package cn.belrilia.modules.health.enums.basic;

public enum BasicEntityEnum {

    /**
     * The single constant pairs the class name CompanyArea with its field areaName. Both values
     * are plain strings, so they are not checked against a real class.
     */
    companyArea("CompanyArea", "areaName");


    private String className;
    private String nameField;

    BasicEntityEnum(String className, String nameField) {
        this.className = className;
        this.nameField = nameField;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getNameField() {
        return nameField;
    }

    public void setNameField(String nameField) {
        this.nameField = nameField;
    }
}
