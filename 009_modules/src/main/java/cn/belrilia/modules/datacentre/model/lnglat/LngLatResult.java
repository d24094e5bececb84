/*
 * Holds one geocoding result: a location plus its precision flag, confidence and address level,
 * all kept as strings, with Lombok generating accessors, equality and toString.
 */
package cn.belrilia.modules.datacentre.model.lnglat;

import java.io.Serializable;

import lombok.Data;

@Data
public class LngLatResult implements Serializable {

    /**
     * 经纬度
     */
    private Location location;

    /**
     * 状态码对应的精确结果, 1为精确，0为不精确, 仅批量接口返回
     */
    private String precise;

    /**
     * 地址结果置信度, 1-10; 对于招牌地址，当返回地址与原地址相似度较高，Confidence较高，值为：j1-10；（比如：深圳云康康医院，微信国际健康中心）
     */
    private String confidence;

    /**
     * 解析地址级别, 国家、省、市、区县、乡镇、村庄、道路、门牌号、兴趣点、未知；其中门牌号和兴趣点基本涵盖了日常用户输入的绝大部分地址
     */
    private String level;
}
