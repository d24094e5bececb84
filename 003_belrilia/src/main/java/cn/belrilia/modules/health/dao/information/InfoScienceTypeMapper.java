package cn.belrilia.modules.health.dao.information;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.information.InfoScienceType;

/**
 * 科普读物分类
 *
 */
public interface InfoScienceTypeMapper extends HSEMapper<InfoScienceType> {

}
