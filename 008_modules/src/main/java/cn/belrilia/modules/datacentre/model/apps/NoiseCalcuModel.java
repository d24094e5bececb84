/*
 * Serializable carrier for a noise calculation's inputs and results: level and duration arrays,
 * the unit codes for both, and LEX outputs, with accessors from Lombok.
 */
package cn.belrilia.modules.datacentre.model.apps;

import java.io.Serializable;

import lombok.Data;

/**
 * 噪声计算模型
 */
@Data
public class NoiseCalcuModel implements Serializable {
  private static final long serialVersionUID = -8634893468273255246L;
  String laeqts; //1=>1h,2=>8h,3=>4h
  String ts; //1=>h,2=>min,3=>s 方法计算传递使用 t会做统一转化
  Double[] laeqt;
  Double[] t;
  Double de;
  Double LEX8h;
  Double LEX40h;
}
