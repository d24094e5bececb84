/*
 * Extends MyBatis-Plus IService, giving QaRecord the library's generic CRUD methods alongside
 * lookups by business id and type, filtered listing, bulk insert and updates by record id.
 */
package cn.belrilia.modules.common;

import cn.belrilia.modules.common.model.QaRecord;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * 问答历史记录 服务类
 * </p>
 */
public interface IQaRecordService extends IService<QaRecord> {

  QaRecord getByBusinessId(String businessId, String businessType);

  List<QaRecord> listByType(List<Long> ids, String type, List<String> usedBusinessIds);

  List<QaRecord> insertList(List<QaRecord> qaRecords);

  void updateAnswerQaRecord(List<Long> ids);

}
