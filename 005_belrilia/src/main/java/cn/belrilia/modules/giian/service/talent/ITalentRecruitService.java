/*
 * Declares the service operations for TalentRecruit on top of IBaseService. The list reads take a
 * TalentRecruitQueryParam, except getTalentRecruitList_www, which takes no arguments. Writes cover
 * add, save, delete by one id or many, and a status change taking the entity.
 */
package cn.belrilia.modules.giian.service.talent;

import cn.belrilia.modules.giian.entity.talent.TalentRecruit;
import cn.belrilia.modules.giian.model.talent.TalentRecruitModel;
import cn.belrilia.modules.giian.model.talent.TalentRecruitQueryParam;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ITalentRecruitService extends IBaseService<TalentRecruit> {
  /**
   * Paged form of getTalentRecruitList, with the rows wrapped in a PageHelper PageInfo.
   */
  PageInfo<TalentRecruitModel> getTalentRecruitListData(TalentRecruitQueryParam queryParam);
  List<TalentRecruitModel> getTalentRecruitList(TalentRecruitQueryParam queryParam);
  TalentRecruitModel getTalentRecruit(Long id);

  // 增加
  TalentRecruitModel addTalentRecruit(TalentRecruitModel talentRecruitModel);

  //修改
  void saveTalentRecruit(TalentRecruitModel talentRecruitModel);

  // 删除
  void delTalentRecruit(Long id, String remark, Long updateBy);

  /**
   * Deletes many ids in one call, with one shared remark and updateBy.
   */
  void delTalentRecruit(Long[] ids, String remark, Long updateBy);

  //修改状态
  void saveStatus(TalentRecruit talentRecruit);

  List<TalentRecruitModel> getTalentRecruitList_www();
}
