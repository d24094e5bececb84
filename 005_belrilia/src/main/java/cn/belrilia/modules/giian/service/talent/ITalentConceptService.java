/*
 * Declares the service operations for TalentConcept on top of IBaseService. Reads return
 * TalentConceptModel values, filtered by a TalentConceptQueryParam where one is taken. Writes add,
 * save, delete or change status, and the delete and batch status calls take the updateBy user id.
 */
package cn.belrilia.modules.giian.service.talent;

import cn.belrilia.modules.giian.entity.talent.TalentConcept;
import cn.belrilia.modules.giian.model.talent.TalentConceptModel;
import cn.belrilia.modules.giian.model.talent.TalentConceptQueryParam;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ITalentConceptService extends IBaseService<TalentConcept> {

  List<TalentConceptModel> getTalentConceptList(TalentConceptQueryParam queryParam);

  /**
   * Takes the same filter as getTalentConceptList but returns a PageHelper PageInfo, which holds
   * the page's rows together with the page totals.
   */
  PageInfo<TalentConceptModel> getTalentConceptListData(TalentConceptQueryParam queryParam);

  List<TalentConceptModel> getTalentConceptList_www();

  TalentConceptModel getTalentConcept(Long id);

  // 增加
  TalentConceptModel addTalentConcept(TalentConceptModel talentConceptModel);

  //修改
  void saveTalentConcept(TalentConceptModel talentConceptModel);

  // 删除
  void delTalentConcept(Long id, String remark, Long updateBy);

  /**
   * Array form of the single-id delete; one remark and one updateBy apply to every id given.
   */
  void delTalentConcept(Long[] ids, String remark, Long updateBy);

  //修改状态
  void saveStatus(TalentConcept talentConcept);

  // 批量保存状态
  void batchSaveStatus(Long[] ids, Integer status, Long updateBy, String name);
}
