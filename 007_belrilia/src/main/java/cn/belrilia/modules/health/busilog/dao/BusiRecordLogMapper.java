package cn.belrilia.modules.health.busilog.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.busilog.RecordOperationLog;
import cn.belrilia.modules.busilog.RecordOperationLogParam;
import cn.belrilia.modules.busilog.RecordOperationLogVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface BusiRecordLogMapper extends HSEMapper<RecordOperationLog> {

	/**
	 * The list is bound as "entities" and the three queries below bind their filter as "log", so
	 * the mapped statements must use these names.
	 */
	int insertBatch(@Param("entities") List<RecordOperationLog> list);


	List<RecordOperationLogVo> getAllChangeList(@Param("log") RecordOperationLogParam param);

	List<RecordOperationLogVo> getOtherChangeList(@Param("log") RecordOperationLogParam param);

	List<RecordOperationLogVo> getVictimsChangeList(@Param("log") RecordOperationLogParam param);
}
