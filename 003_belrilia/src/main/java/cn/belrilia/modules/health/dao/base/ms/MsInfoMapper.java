package cn.belrilia.modules.health.dao.base.ms;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.ms.MsInfo;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

/**
 * 安全生产事故和管理信息MAPPER
 */
public interface MsInfoMapper extends HSEMapper<MsInfo> {

    /**
     * 根据企业id和更新年份查询档案信息
     *
     * @param info :
     * @return :
     */
    @Select("<script>SELECT i.id, i.info_name, f.cid, GROUP_CONCAT(f.file_id ORDER BY f.id) file_id_strs FROM ms_info i JOIN ms_info_upload_file f ON f.info_id = i.id AND f.is_valid = 1 WHERE i.is_valid = 1 <if test=\"cid != null\">AND f.cid = #{cid}</if> <if test=\"cids != null and cids.size() > 0\">AND f.cid IN <foreach collection=\"cids\" item=\"c\" open=\"(\" separator=\",\" close=\")\">#{c}</foreach></if> GROUP BY i.id, i.info_name, f.cid ORDER BY f.cid, i.id</script>")
    List<MsInfo> getLiteArhiveData(MsInfo info);

    /**
     * 根据企业id集合获取上传信息编号
     *
     * @param cidList 企业id集合
     * @return :
     */
    @Select("<script>SELECT DISTINCT i.id, i.info_name, f.cid FROM ms_info i JOIN ms_info_upload_file f ON f.info_id = i.id AND f.is_valid = 1 WHERE i.is_valid = 1 AND f.cid IN <foreach collection=\"cidList\" item=\"c\" open=\"(\" separator=\",\" close=\")\">#{c}</foreach> ORDER BY f.cid, i.id</script>")
    List<MsInfo> getUploadInfoId(@Param("cidList") List<Long> cidList);

    /**
     * 获取微型企业上传的照片的数量
     *
     * @param cidList 企业id集合
     * @return :
     */
    @Select("<script>SELECT f.cid, COUNT(*) upload_count FROM ms_info_upload_file f WHERE f.is_valid = 1 AND f.cid IN <foreach collection=\"cidList\" item=\"c\" open=\"(\" separator=\",\" close=\")\">#{c}</foreach> GROUP BY f.cid</script>")
    List<MsInfo> getUploadCount(@Param("cidList") List<Long> cidList);
}
