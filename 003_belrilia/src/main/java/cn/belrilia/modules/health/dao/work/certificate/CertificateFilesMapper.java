/*
 * Keeps the file attachments of certificate records in certificate_files, linked to their
 * certificate by cer_id. Deletion is soft: rows get is_valid = 0 with a fresh update_date, and
 * every read here skips such rows, so a deleted attachment leaves all lookups while its row stays.
 */
package cn.belrilia.modules.health.dao.work.certificate;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Param;

public interface CertificateFilesMapper extends HSEMapper<CertificateFiles>{

    /**
     * Only rows that are still valid are touched, so a second call changes nothing and keeps the
     * earlier update_date.
     */
    @Update("UPDATE certificate_files SET is_valid = 0, update_date = NOW() WHERE cer_id = #{id} AND is_valid = 1")
    void deleteByCerId(Long id);

    /**
     * The caller supplies the id. A null isValid is stored as 1 through IFNULL, so a new
     * attachment is live unless the item says otherwise.
     */
    @Insert("INSERT INTO certificate_files (id, cid, file_url, cer_id, file_id, update_date, create_date, create_by, update_by, is_valid) VALUES (#{item.id}, #{item.cid}, #{item.fileUrl}, #{item.cerId}, #{item.fileId}, #{item.updateDate}, #{item.createDate}, #{item.createBy}, #{item.updateBy}, IFNULL(#{item.isValid}, 1))")
    int insertDb(@Param("item") CertificateFiles item);

    /**
     * certIds must hold at least one id. With an empty list the foreach renders IN (), which the
     * database rejects.
     */
    @Update("<script>UPDATE certificate_files SET is_valid = 0, update_date = NOW() WHERE is_valid = 1 AND cer_id IN <foreach collection=\"certIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void deleteByCerIds(@Param("certIds") List<Long> certIds);

    /**
     * Each non-null field of cfModel adds an equality filter, and with all four null the newest
     * valid attachment in the whole table is returned. When several rows match, ORDER BY id DESC
     * with LIMIT 1 picks the highest id; when none match, the result is null.
     */
    @Select("<script>SELECT * FROM certificate_files WHERE is_valid = 1 <if test=\"cfModel.id != null\">AND id = #{cfModel.id}</if> <if test=\"cfModel.cerId != null\">AND cer_id = #{cfModel.cerId}</if> <if test=\"cfModel.fileId != null\">AND file_id = #{cfModel.fileId}</if> <if test=\"cfModel.cid != null\">AND cid = #{cfModel.cid}</if> ORDER BY id DESC LIMIT 1</script>")
    CertificateFiles getCertificateFileByModel(@Param("cfModel") CertificateFiles cfModel);

    /**
     * The same non-empty rule as deleteByCerIds applies. Files of all the given certificates come
     * back mixed, in ascending id.
     */
    @Select("<script>SELECT * FROM certificate_files WHERE is_valid = 1 AND cer_id IN <foreach collection=\"certIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY id</script>")
    List<CertificateFiles> selectByCertIdList(@Param("certIdList") List<Long> certIdList);
}
