/*
 * MyBatis mapper for the company_storage table, with annotated SQL written for MySQL.
 * updateCompanyStorageFiles marks every valid row of a company as uploaded with the given files,
 * user and NOW(); it inserts nothing when no such row exists. insertOrUpdateBatch writes many rows
 * in one statement and stores is_valid as 1 when it is null. When a row's key already exists, its
 * date, files, reason, upload, manual-declare and update columns are replaced, while cid, is_valid
 * and the create columns keep their old values.
 */
package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.entity.CompanyStorage;
import cn.belrilia.modules.datacentre.model.CompanyStorageVo;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Insert;

/**
 * selectIsUploadListByCids starts from company, so every listed company appears even without a
 * storage row, and then with is_upload 0; several valid storage or supervise rows repeat the
 * company. Both list methods need a non-empty list, because an empty foreach leaves invalid SQL.
 */
public interface CompanyStorageMapper extends ZYJMapper<CompanyStorage> {

    /**
     * @desc 更新企业补档案文件
     */
    @Update("UPDATE company_storage SET storage_files = #{files}, is_upload = 1, update_by = #{userId}, update_date = NOW() WHERE cid = #{cid} AND is_valid = 1")
    void updateCompanyStorageFiles(@Param("files") String files, @Param("cid") Long cid, @Param("userId") Long userId);

    /**
     * @desc 批量新增或更新补档案记录
     */
    @Insert("<script>INSERT INTO company_storage (id, cid, storage_date, storage_files, storage_reason, is_upload, is_manual_declare, manual_declare_by, is_valid, create_by, create_date, update_by, update_date) VALUES <foreach collection='list' item='s' separator=','>"
            + "(#{s.id}, #{s.cid}, #{s.storageDate}, #{s.storageFiles}, #{s.storageReason}, #{s.isUpload}, #{s.isManualDeclare}, #{s.manualDeclareBy}, IFNULL(#{s.isValid}, 1), #{s.createBy}, #{s.createDate}, #{s.updateBy}, #{s.updateDate})</foreach>"
            + " ON DUPLICATE KEY UPDATE storage_date = VALUES(storage_date), storage_files = VALUES(storage_files), storage_reason = VALUES(storage_reason), is_upload = VALUES(is_upload), is_manual_declare = VALUES(is_manual_declare),"
            + " manual_declare_by = VALUES(manual_declare_by), update_by = VALUES(update_by), update_date = VALUES(update_date)</script>")
    void insertOrUpdateBatch(@Param("list") List<CompanyStorage> list);

    /**
     * @desc 查询企业是否上传补档案
     */
    @Select("<script>SELECT s.id, c.id cid, c.create_date company_create_date, s.storage_files, IFNULL(s.is_upload, 0) is_upload, p.grade_reason FROM company c LEFT JOIN company_storage s ON s.cid = c.id AND s.is_valid = 1"
            + " LEFT JOIN company_supervise p ON p.cid = c.id AND p.is_valid = 1 WHERE c.id IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    List<CompanyStorageVo> selectIsUploadListByCids(@Param("cidList") List<Long> cidList);
}
