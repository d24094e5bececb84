/*
 * Lists seven key harm factors. Each has a display name, a byte code from 1 to 7, and two
 * comma-separated strings of ids and harm names. In every entry, the two strings hold the same
 * number of items. Lookups go from a code or a display name back to the constant.
 */
package cn.belrilia.modules.health.supervise.enums.harmfactor;

public enum KeyHarmFactorEnum {
    SilicaDust("矽尘",(byte)1,"1,63,64,65","矽尘(游离SiO₂含量≥10%),矽尘(10%≤游离SiO₂含量≤50%),矽尘(50%<游离SiO₂含量≤80%),矽尘(游离SiO₂含量>80%)"),
    CoalDust("煤尘",(byte)2,"2","煤尘"),
    CementDust("水泥粉尘",(byte)3,"7","水泥粉尘(游离SiO₂含量<10%)"),
    Asbestos("石棉",(byte)4,"5,61,62","石棉粉尘,石棉-粉尘(石棉含量>10%),石棉-纤维(石棉含量>10%)"),
    Benzene("苯",(byte)5,"96","苯"),
    Lead("铅",(byte)6,"67,518,519","铅及其化合物,铅及其无机化合物(按Pb计)-铅尘,铅及其无机化合物(按Pb计)-铅烟"),
    Noise("噪声",(byte)7,"567","噪声");

    private String name;
    private Byte value;
  /**
   * Both strings are stored whole, so callers must split them on commas; for example, Asbestos
   * gives ids 5, 61 and 62.
   */
  private String ids;
  private String harmNames;

  KeyHarmFactorEnum(String name, Byte value, String ids, String harmNames) {
    this.name = name;
    this.value = value;
    this.ids = ids;
    this.harmNames = harmNames;
  }

  //根据值,拿到对应枚举
  public static KeyHarmFactorEnum getEnumByValue(Byte value) {
    // A null code returns null, since unboxing it below would throw.
    if(value==null){
      return null;
    }
    for (KeyHarmFactorEnum c : KeyHarmFactorEnum.values()) {
        // Byte comparison by number: 7 yields Noise, and 0 yields null.
        if (c.getValue().byteValue()==value.byteValue()) {
            return c;
        }
    }
    return null;
  }

  public static KeyHarmFactorEnum getEnumByName(String name) {
    if(name==null){
      return null;
    }
    for (KeyHarmFactorEnum c : KeyHarmFactorEnum.values()) {
      // Only an exact match on the display name counts; 苯 yields Benzene, and any other string
      // yields null.
      if (c.getName().equals(name)) {
        return c;
      }
    }
    return null;
  }

    public String getName() {
        return name;
    }

    /**
     * These setters change a shared constant, so a later getEnumByName or getEnumByValue matches
     * the new value, not the one declared above.
     */
    public void setName(String name) {
        this.name = name;
    }

    public Byte getValue() {
        return value;
    }

    public void setValue(Byte value) {
        this.value = value;
    }

  public String getIds() {
    return ids;
  }

  public void setIds(String ids) {
    this.ids = ids;
  }

  public String getHarmNames() {
    return harmNames;
  }

  public void setHarmNames(String harmNames) {
    this.harmNames = harmNames;
  }
}
