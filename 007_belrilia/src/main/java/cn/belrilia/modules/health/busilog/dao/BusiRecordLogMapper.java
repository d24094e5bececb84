/*
 * Writes business operation log rows in bulk and reads them back newest first. Each row read is
 * joined to its company's unified social credit code, and the list is either unfiltered, filtered
 * by business type, or limited to two fixed business types.
 */
package cn.belrilia.modules.health.busilog.dao;

import org.apache.ibatis.annotations.Select;

import org.apache.ibatis.annotations.Insert;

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
	 * Builds a single multi-row VALUES statement with one tuple per entity in the declared column
	 * order, so all rows go in one round trip and the returned int is the total inserted. Ids are
	 * taken from the entities.
	 */
	@Insert("<script>INSERT INTO record_operation_log (`id`, `table_name`, `company_id`, `company_name`, `log_title`, `change_field`, `log_type`, `busi_type`, `before_info`, `after_info`, `create_by`, `create_by_name`, `create_date`, `timestamp`) VALUES <foreach collection='entities' item='i' separator=','>(#{i.id}, #{i.tableName}, #{i.companyId}, #{i.companyName}, #{i.logTitle}, #{i.changeField}, #{i.logType}, #{i.busiType}, #{i.beforeInfo}, #{i.afterInfo}, #{i.createBy}, #{i.createByName}, #{i.createDate}, #{i.timestamp})</foreach></script>")
	int insertBatch(@Param("entities") List<RecordOperationLog> list);


	/**
	 * The LEFT JOIN keeps logs whose company row is missing, with ucc left null. create_date DESC
	 * is broken by id DESC, so rows with equal times keep a stable order.
	 */
	@Select("<script>SELECT l.*, c.unified_social_cc ucc, l.create_by_name operator FROM record_operation_log l LEFT JOIN company c ON c.id = l.company_id WHERE 1 = 1 ORDER BY l.create_date DESC, l.id DESC</script>")
	List<RecordOperationLogVo> getAllChangeList(@Param("log") RecordOperationLogParam param);

	/**
	 * When log.type is null the condition drops out and the result equals the unfiltered list.
	 */
	@Select("<script>SELECT l.*, c.unified_social_cc ucc, l.create_by_name operator FROM record_operation_log l LEFT JOIN company c ON c.id = l.company_id WHERE 1 = 1<if test='log.type != null'> AND l.busi_type = #{log.type}</if> ORDER BY l.create_date DESC, l.id DESC</script>")
	List<RecordOperationLogVo> getOtherChangeList(@Param("log") RecordOperationLogParam param);

	@Select("<script>SELECT l.*, c.unified_social_cc ucc, l.create_by_name operator FROM record_operation_log l LEFT JOIN company c ON c.id = l.company_id WHERE 1 = 1 AND l.busi_type IN (19, 20) ORDER BY l.create_date DESC, l.id DESC</script>")
	List<RecordOperationLogVo> getVictimsChangeList(@Param("log") RecordOperationLogParam param);
}
