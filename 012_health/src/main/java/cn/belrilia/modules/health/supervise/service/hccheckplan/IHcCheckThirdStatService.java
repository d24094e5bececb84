/*
 * Declares paired delete and insert operations for dust and chemical statistics data, none taking
 * arguments.
 */
package cn.belrilia.modules.health.supervise.service.hccheckplan;

public interface IHcCheckThirdStatService {
  void deleteDustData();

  void insertDustData();

  void deleteChemicalData();

  void insertChemicalData();

}
