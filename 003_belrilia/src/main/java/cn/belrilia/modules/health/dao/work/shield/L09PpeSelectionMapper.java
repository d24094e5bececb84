package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.L09PpeSelection;

/**
 * <p>
 * 防护用品编号和名称对应关系mapper
 * <p>
 * 
 */
public interface L09PpeSelectionMapper extends HSEMapper<L09PpeSelection> {

}
