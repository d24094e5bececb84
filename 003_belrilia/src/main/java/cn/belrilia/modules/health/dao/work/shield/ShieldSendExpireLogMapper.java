package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendExpireLog;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldSendExpireLogParam;

import java.util.List;

/**
 * <p>
 * 防护用品到期记录表 Mapper 接口
 * 
 */
public interface ShieldSendExpireLogMapper extends HSEMapper<ShieldSendExpireLog> {

    /**
     * 添加用品到期记录
     */
    void addExpireLog();

    /**
     * 根据查询条件获取当前企业的防护用品到期清单
     * @param param 查询条件
     * @return 列表
     */
    List<ShieldSendExpireLog> getPageList(ShieldSendExpireLogParam param);

    /**
     * 获取个体防护用品到期清单并导出
     * @param param 查询条件
     * @return
     */
    List<ShieldSendExpireLog> getExportList(ShieldSendExpireLogParam param);

    /**
     * 通过应领取记录获得用品到期清单
     * @return
     */
    List<ShieldSendExpireLog> getAllSend(Long cid);

}
