package cn.belrilia.modules.common;

/**
 * 短信模板常量
 */
public class SmsTemplateConstants {
  /**
   * 【浙江省疾控局】{}等{}个区县，{}接害人数＜3人企业占比超过{}
   */
  public static final String VICTIMLESS3RATE_REMIND =
      "【浙江省疾控局】{}等{}个区县，{}接害人数＜3人企业占比超过{}";
}
