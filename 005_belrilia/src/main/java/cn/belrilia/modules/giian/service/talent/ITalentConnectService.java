/*
 * Declares the service operations for TalentConnect on top of IBaseService: listing without
 * filters, lookup by id, an add that returns the model, saving, and a delete that takes a remark
 * and the updateBy user id.
 */
package cn.belrilia.modules.giian.service.talent;

import cn.belrilia.modules.giian.entity.talent.TalentConnect;
import cn.belrilia.modules.giian.model.talent.TalentConnectModel;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.util.List;

public interface ITalentConnectService extends IBaseService<TalentConnect> {

  List<TalentConnectModel> getTalentConnectList();

  TalentConnectModel getTalentConnect(Long id);

  // 增加
  TalentConnectModel addTalentConnect(TalentConnectModel talentConnect);

  //修改
  void saveTalentConnect(TalentConnectModel talentConnect);

  // 删除
  void delTalentConnect(Long id, String remark, Long updateBy);

    List<TalentConnectModel> getTalentConnectList_www();
}
