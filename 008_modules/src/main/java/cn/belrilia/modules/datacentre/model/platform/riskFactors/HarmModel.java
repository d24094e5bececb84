/*
 * Serializable Lombok data holder for one harm record: id, type, names, pinyin forms, casno, a
 * view flag and limit values, each limit kept as a string.
 */
package cn.belrilia.modules.datacentre.model.platform.riskFactors;

import java.io.Serializable;

import lombok.Data;

@Data
public class HarmModel implements Serializable {
   /**
    * Fixed so that serialized instances stay readable after fields change.
    */
   private static final long serialVersionUID = 7463503357897121859L;
   private Long id;
   private String type;
   /**
    * 中文名称
    */
   private String nameCh;
   private String blendName;
   private String blendRemark;
   private String casno;
   /**
    * The underscore stays in Lombok accessors, giving getFull_py and setFull_py.
    */
   private String full_py;
   private String py;
   private Boolean isView;
   private String mac;
   private String twa5;
   private String twa;
   private String stel;
   private String maxExcursionLimit;
   private String twaTotal;
   private String twaRespirabel;
   private String maxExcursionLimitFc;
   private String stelTotal;
   private String stelRespirabel;
}
