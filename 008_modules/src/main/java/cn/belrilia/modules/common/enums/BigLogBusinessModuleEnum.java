/*
 * Lists business modules for log records, each pairing a display name with a code prefix that ends
 * in an underscore.
 */
package cn.belrilia.modules.common.enums;

/**
 * 大日志业务模块enum 示例：ZLWQ_1_xxxx
 */
public enum BigLogBusinessModuleEnum {

  /**
   * The trailing underscore keeps ZLWQ_1_ from matching ZLWQ_10_ by prefix, but ZLWQ_4_ is still a
   * prefix of module4_1's ZLWQ_4_1_.
   */
  module0("浙里卫企-监管端", "ZLWQ_0_"), module1("浙里卫企/放射卫生-机构端", "ZLWQ_1_"),
  module2("浙里卫企-企业端", "ZLWQ_2_"), module3("浙里卫企-卫企预约", "ZLWQ_3_"),
  module4("浙里卫企-乡镇协管", "ZLWQ_4_"), module4_1("浙里卫企-乡镇协管-巡查任务", "ZLWQ_4_1_"),
  module5("浙里卫企-服务管家", "ZLWQ_5_"), module6("浙里卫企-卫企直通车", "ZLWQ_6_"),
  module7("浙里卫企/放射卫生-在线培训-监管", "ZLWQ_7_"), module8("放射卫生-监管端", "FSWS_8_"),
  module9("放射卫生-医院端", "FSWS_9_"), 
  module10("浙里卫企/放射卫生-在线培训-企业", "ZLWQ_10_"),
  module11("浙里卫企/放射卫生-在线培训-医院", "ZLWQ_11_"),
  module12("浙里卫企/放射卫生-在线培训-机构", "ZLWQ_12_"),
  module13("浙里卫企/放射卫生-在线培训-个人", "ZLWQ_13_");

  private String moduleName;
  private String value;

  public String getModuleName() {
    return moduleName;
  }

  public void setModuleName(String moduleName) {
    this.moduleName = moduleName;
  }

  public String getValue() {
    return value;
  }

  /**
   * Enum constants are single shared instances, so a setter changes the value everywhere it is
   * used.
   */
  public void setValue(String value) {
    this.value = value;
  }

  private BigLogBusinessModuleEnum(String moduleName, String value) {
    this.moduleName = moduleName;
    this.value = value;
  }
}
