/*
 * Maps three risk levels to display names and byte codes 1 to 3, and turns a code back into its
 * constant.
 */
package cn.belrilia.modules.health.supervise.enums.company;

public enum  CompanyRiskLevelEnum {

  low("低风险",(byte)1),
  mid("中风险",(byte)2),
  high("高风险",(byte)3);

  private String name;
  private Byte value;

  CompanyRiskLevelEnum(String name, Byte value) {
    this.name = name;
    this.value = value;
}

  //根据值,拿到对应枚举
  public static CompanyRiskLevelEnum getEnumByValue(Byte value) {
    // A null code returns null, since unboxing it below would throw.
    if(value==null){
      return null;
    }
    for (CompanyRiskLevelEnum c : CompanyRiskLevelEnum.values()) {
        // Compares primitive bytes, not Byte references, so 2 yields mid; an unknown code such as
        // 4 falls through to null.
        if (c.getValue().byteValue()==value.byteValue()) {
            return c;
        }
    }
    return null;
}

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Byte getValue() {
    return value;
  }

  /**
   * Enum constants are shared, so this setter changes the value for every caller.
   */
  public void setValue(Byte value) {
    this.value = value;
  }}
