/*
 * Reads the device register from device_list_view, always scoped to one company cid. selectList
 * builds a filtered search from the fields of a DeviceListView probe. The other queries return
 * fixed slices: general devices, protection devices, the distinct years, and devices up to a given
 * year. DEVICE_VIEW carries the alias v, which every query here and the device queries in
 * DeviceMaintenanceMapper rely on.
 */
package cn.belrilia.modules.health.dao.base.device;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceListView;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @className: DeviceListViewMapper
 * @description:台账列表
 */
public interface DeviceListViewMapper extends HSEMapper<DeviceListView> {

    /** The device register as the list shows it: each device with its use area, special flag, posts and year (the view of schema.sql). */
    String DEVICE_VIEW = "device_list_view v";

    /**
     * Each optional filter is added only when its field is set, and isValid defaults to 1 when
     * null. A null childrenTypeIds means no type limit, but an empty list adds 1 = 0 and returns
     * nothing. IFNULL treats a null column as 0, so a device with no type survives NOT IN unless 0
     * is excluded, and isHarm = 0 also matches null. FIND_IN_SET matches workIds as one item of
     * the comma list, for example '7' in '3,7,9'. The order value is pasted in as raw SQL ahead of
     * the v.id tie-breaker.
     */
    @Select("<script>SELECT v.* FROM " + DEVICE_VIEW + " WHERE v.cid = #{cid} <choose><when test=\"isValid != null\">AND v.is_valid = #{isValid}</when><otherwise>AND v.is_valid = 1</otherwise></choose> <if test=\"years != null and years != ''\">AND v.years &lt;= #{years}</if> <if test=\"keyword != null and keyword != ''\">AND (v.device_name LIKE CONCAT('%', #{keyword}, '%') OR v.device_no LIKE CONCAT('%', #{keyword}, '%') OR v.device_model LIKE CONCAT('%', #{keyword}, '%'))</if> <if test=\"typeId != null\">AND v.type_id = #{typeId}</if> <if test=\"useAreaId != null and useAreaId != ''\">AND v.use_area_id = #{useAreaId}</if> <if test=\"deviceState != null\">AND v.device_state = #{deviceState}</if> <if test=\"childrenTypeIds != null\">AND <choose><when test=\"childrenTypeIds.size() > 0\">v.type_id IN <foreach collection=\"childrenTypeIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>1 = 0</otherwise></choose></if> <if test=\"excludeTypeIds != null and excludeTypeIds.size() > 0\">AND IFNULL(v.type_id, 0) NOT IN <foreach collection=\"excludeTypeIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"isSpecial != null\">AND v.is_special = #{isSpecial}</if> <if test=\"isRadiation != null\">AND IFNULL(v.is_radiation, 0) = #{isRadiation}</if> <if test=\"isHarm != null\">AND IFNULL(v.is_harm, 0) = #{isHarm}</if> <if test=\"onlyCommonly != null and onlyCommonly\">AND IFNULL(v.is_devicefh, 0) = 0</if> <if test=\"workIds != null and workIds != ''\">AND FIND_IN_SET(#{workIds}, v.work_ids)</if> <if test=\"useOrgIds != null and useOrgIds.size() > 0\">AND v.use_area_id IN <foreach collection=\"useOrgIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"managerIds != null and managerIds.size() > 0\">AND v.managerid IN <foreach collection=\"managerIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY <if test=\"order != null and order != ''\">${order}, </if>v.id</script>")
    List<DeviceListView> selectList( DeviceListView deviceListView );

    /**
     * General devices are those whose is_devicefh is 0 or null. Together with
     * selectProtectionList, which needs exactly 1, this splits the valid devices of a cid into two
     * groups.
     */
    @Select("<script>SELECT v.* FROM " + DEVICE_VIEW + " WHERE v.cid = #{cid} AND v.is_valid = 1 AND IFNULL(v.is_devicefh, 0) = 0 ORDER BY <if test=\"order != null and order != ''\">${order}, </if>v.id</script>")
    List<DeviceListView> selectGeneralList( DeviceListView deviceListView );

    @Select("<script>SELECT v.* FROM " + DEVICE_VIEW + " WHERE v.cid = #{cid} AND v.is_valid = 1 AND v.is_devicefh = 1 ORDER BY <if test=\"order != null and order != ''\">${order}, </if>v.id</script>")
    List<DeviceListView> selectProtectionList( DeviceListView deviceListView );

    /**
     * Returns one row per distinct non-null year, newest first, with only cid and years filled.
     */
    @Select("SELECT v.cid, v.years FROM " + DEVICE_VIEW + " WHERE v.cid = #{cid} AND v.is_valid = 1 AND v.years IS NOT NULL GROUP BY v.cid, v.years ORDER BY v.years DESC")
    List<DeviceListView> selectYearList( DeviceListView deviceListView );

    /**
     * Returns every valid device whose years is at most year. The &lt; escape is needed because
     * the script text is parsed as XML.
     */
    @Select("<script>SELECT v.* FROM " + DEVICE_VIEW + " WHERE v.cid = #{cid} AND v.is_valid = 1 AND v.years &lt;= #{year} ORDER BY v.id</script>")
    List<DeviceListView> selectDeviceListByYear( @Param("cid") Long cid, @Param("year") Integer year );
}
