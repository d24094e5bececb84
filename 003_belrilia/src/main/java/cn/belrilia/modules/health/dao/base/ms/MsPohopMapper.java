package cn.belrilia.modules.health.dao.base.ms;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.ms.MsPohop;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

/**
 * 职业安全健康-事故管理-预防计划
 */
public interface MsPohopMapper extends HSEMapper<MsPohop> {

    /**
     * 根据companyId获取预防计划记录
     *
     * @param cid 公司id
     * @return 该公司的预防计划记录
     */
    @Select("SELECT * FROM ms_pohop WHERE is_valid = 1 AND cid = #{cid} ORDER BY id DESC")
    List<MsPohop> selectMsPohopListByCid(Long cid);

    /**
     * 根据companyId和关键词在预防计划记录中进行搜索
     *
     * @param cid     公司id
     * @param keyword 关键词
     * @return :
     */
    @Select("<script>SELECT * FROM ms_pohop WHERE is_valid = 1 AND cid = #{cid} <if test=\"keyword != null and keyword != ''\">AND file_name LIKE CONCAT('%', #{keyword}, '%')</if> ORDER BY id DESC</script>")
    List<MsPohop> selectMsPohopListByCidAndKeyWord(@Param("cid") Long cid,
                                                   @Param("keyword") String keyword);

    /**
     * 根据对象id以及更新年份查询档案信息
     *
     * @param search :
     * @return :
     */
    @Select("<script>SELECT p.id, p.cid, p.file_id, p.file_name, p.is_valid, IFNULL((SELECT GROUP_CONCAT(u.file_id) FROM ms_pohop_upload_file u WHERE u.pohop_id = p.id AND u.is_valid = 1), p.file_ids_str) file_ids_str FROM ms_pohop p WHERE p.is_valid = 1 <if test=\"cid != null\">AND p.cid = #{cid}</if> <if test=\"cids != null and cids.size() > 0\">AND p.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY p.id</script>")
    List<MsPohop> getLiteArchiveData(MsPohop search);
}
