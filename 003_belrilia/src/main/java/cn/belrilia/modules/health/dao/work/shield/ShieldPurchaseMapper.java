package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;

import java.util.Date;
import java.util.List;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 防护用品采购表 Mapper 接口
 * </p>
 *
 * 
 */
public interface ShieldPurchaseMapper extends HSEMapper<ShieldPurchase> {

    /**
     * Returns void, so the caller cannot tell how many rows the update changed.
     */
    void updateById(ShieldPurchase shieldPurchase);

    @Select("<script>SELECT p.*, s.staff_name manager_name FROM shield_purchase p LEFT JOIN staff_info s ON s.id = p.manager WHERE p.is_valid = 1 <if test=\"cid != null\">AND p.cid = #{cid}</if> <if test=\"status != null\">AND p.status = #{status}</if> <if test=\"id != null\">AND p.id = #{id}</if> ORDER BY p.buy_date DESC, p.id DESC</script>")
    List<ShieldPurchase> listDetails(ShieldPurchase shieldPurchase);

    ShieldPurchase getDetailById(Long id);

    /**
     * 查询本企业上次采购时间
     * @param shieldPurchase
     * @return
     */
    Date getLastPurchaseDate(ShieldPurchase shieldPurchase);
}
