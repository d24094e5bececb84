/*
 * Reads and updates protective-equipment purchase records and attaches the name of the responsible
 * staff member through a LEFT JOIN on staff_info.
 */
package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;

import java.util.Date;
import java.util.List;
import org.apache.ibatis.annotations.Select;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * <p>
 * 防护用品采购表 Mapper 接口
 * </p>
 *
 * 
 */
public interface ShieldPurchaseMapper extends HSEMapper<ShieldPurchase> {

    /**
     * Writes every listed column, nulls included, so any field left empty on the entity is
     * cleared; is_valid, create_by and create_date stay untouched.
     */
    @Update("UPDATE shield_purchase SET buy_date = #{buyDate}, buy_name = #{buyName}, status = #{status}, manager = #{manager}, buy_no = #{buyNo}, cid = #{cid}, update_by = #{updateBy}, update_date = #{updateDate} WHERE id = #{id}")
    void updateById(ShieldPurchase shieldPurchase);

    /**
     * Filters on company, status, name and number only when they are set; newest purchase date
     * first.
     */
    @Select("<script>SELECT p.*, s.staff_name manager_name FROM shield_purchase p LEFT JOIN staff_info s ON s.id = p.manager WHERE p.is_valid = 1<if test='cid != null'> AND p.cid = #{cid}</if><if test='status != null'> AND p.status = #{status}</if><if test='buyName != null and buyName != \"\"'> AND p.buy_name LIKE CONCAT('%', #{buyName}, '%')</if><if test='buyNo != null and buyNo != \"\"'> AND p.buy_no LIKE CONCAT('%', #{buyNo}, '%')</if> ORDER BY p.buy_date DESC, p.id DESC</script>")
    List<ShieldPurchase> listDetails(ShieldPurchase shieldPurchase);

    /**
     * No is_valid check, so invalidated purchases are still found; manager_name is null when no
     * staff_info row matches.
     */
    @Select("SELECT p.*, s.staff_name manager_name FROM shield_purchase p LEFT JOIN staff_info s ON s.id = p.manager WHERE p.id = #{id}")
    ShieldPurchase getDetailById(Long id);

    /**
     * 查询本企业上次采购时间
     * @param shieldPurchase
     * @return
     */
    @Select("<script>SELECT MAX(buy_date) FROM shield_purchase WHERE is_valid = 1 AND IFNULL(status, 0) &lt;&gt; 2<if test='cid != null'> AND cid = #{cid}</if></script>")
    Date getLastPurchaseDate(ShieldPurchase shieldPurchase);
}
