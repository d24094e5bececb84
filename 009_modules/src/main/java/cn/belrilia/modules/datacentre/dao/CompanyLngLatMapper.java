/*
 * Supports a batched refresh of company coordinates. initCompanyLngLat seeds company_lng_lat with
 * a row for each valid company that has none. getLastId reads where the last logged run stopped,
 * and getCompanyList pages onward from that id. updateLngLat and updateCompanyLngLat write
 * coordinates to the staging table and to company respectively. addCompanyLngLatTaskLog records
 * the id range handled, and that range is what the next getLastId returns.
 */
package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.entity.CompanyLngLat;
import cn.belrilia.modules.datacentre.entity.CompanyLngLatChangeInfo;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Insert;

/**
 * getCompanyList pages by key. With lastId null, the <where> block renders nothing and reading
 * starts at the lowest id. Otherwise only ids above lastId come back, in id order, at most limit
 * of them. Deleted companies are skipped through the join on is_valid = 1.
 */
public interface CompanyLngLatMapper extends ZYJMapper<Company> {

    /** 
     * @desc 初始化企业经纬度
     */ 
    @Insert("INSERT INTO company_lng_lat (id, unified_social_cc) SELECT c.id, c.unified_social_cc FROM company c WHERE c.is_valid = 1 AND NOT EXISTS (SELECT 1 FROM company_lng_lat l WHERE l.id = c.id)")
    void initCompanyLngLat();

    /**
     * 获取最后的id
     * @return
     */
    @Select("SELECT last_id FROM company_lng_lat_task_log ORDER BY id DESC LIMIT 1")
    Long getLastId();

    /**
     * 分段获取需要更新的企业
     * @param limit
     * @param lastId
     * @return
     */
    @Select("<script>SELECT l.id, c.unified_social_cc, l.irs_lng, l.irs_lat FROM company_lng_lat l JOIN company c ON c.id = l.id AND c.is_valid = 1"
            + "<where><if test='lastId != null'>l.id &gt; #{lastId}</if></where> ORDER BY l.id LIMIT #{limit}</script>")
    List<CompanyLngLat> getCompanyList(@Param("limit") Integer limit,@Param("lastId") Long lastId);

    /**
     * The aliases id→cid and update_date→create_date make the rows fill CompanyLngLatChangeInfo.
     * Only rows whose irs_lng is set are returned, so a listed company that was never given
     * coordinates is absent from the result.
     */
    @Select("<script>SELECT id cid, update_date create_date FROM company_lng_lat WHERE irs_lng IS NOT NULL AND id IN <foreach collection='cidList' item='c' open='(' separator=',' close=')'>#{c}</foreach> ORDER BY id, update_date</script>")
    List<CompanyLngLatChangeInfo> getLastCompanyLngLatChangeInfoList(@Param("cidList")List<Long> cidList);

    /**
     * Writes only the staging columns. The update_date stamped here is the time that
     * getLastCompanyLngLatChangeInfoList later reports as create_date.
     */
    @Update("UPDATE company_lng_lat SET irs_lng = #{lng}, irs_lat = #{lat}, update_date = NOW() WHERE id = #{cid}")
    void updateLngLat(@Param("cid") Long cid, @Param("lng")String lng,@Param("lat") String lat);

    /**
     * Copies the coordinates onto the company row itself. It is a separate statement from
     * updateLngLat, so each table needs its own call. Coordinates travel as strings.
     */
    @Update("UPDATE company SET lng = #{lng}, lat = #{lat}, update_date = NOW() WHERE id = #{cid}")
    void updateCompanyLngLat(@Param("cid") Long cid, @Param("lng")String lng,@Param("lat") String lat);

    /**
     * getLastId picks the newest log row by the log's own id, so the last_id stored here is where
     * paging resumes. Example: a run covering ids 101 to 150 logs first_id 101 and last_id 150,
     * and the next getCompanyList(limit, 150) starts at 151.
     */
    @Insert("INSERT INTO company_lng_lat_task_log (first_id, last_id, update_num, create_date) VALUES (#{firstId}, #{lastId}, #{updateNum}, NOW())")
    void addCompanyLngLatTaskLog(@Param("firstId") Long firstId, @Param("lastId")Long lastId,@Param("updateNum")int updateNum);
}
