package cn.belrilia.modules.health.dao.base.ms;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.ms.MsInfoUploadFile;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

/**
 * 安全生产事故和管理上传图片信息
 */
public interface MsInfoUploadFileMapper extends HSEMapper<MsInfoUploadFile> {

    /**
     * 检验图片是否存在
     *
     * @param cid      公司id
     * @param infoId   安全生产事故和管理信息id
     * @param uploadId 图片id
     * @return :
     */
    @Select("<script>SELECT COUNT(*) &gt; 0 FROM ms_info_upload_file WHERE is_valid = 1 AND cid = #{cid} AND info_id = #{id} AND file_id = #{fileId}</script>")
    boolean selectExists(@Param("cid") Long cid, @Param("id") Long infoId,
                         @Param("fileId") Long uploadId);
}
