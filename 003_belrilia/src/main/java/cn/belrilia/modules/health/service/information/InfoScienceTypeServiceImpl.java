/*
 * Dubbo service for information column types. Its one added method lists the valid rows through a
 * tk.mybatis Example.
 */
package cn.belrilia.modules.health.service.information;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.information.InfoScienceTypeMapper;
import cn.belrilia.modules.health.entity.information.InfoScienceType;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;

import tk.mybatis.mapper.entity.Example;

/**
 * 类描述: 信息栏目服务接口实现类
 */
@DubboService
public class InfoScienceTypeServiceImpl extends BaseServiceImpl<InfoScienceTypeMapper, InfoScienceType> implements IInfoScienceTypeService {

    @Override
    public List<InfoScienceType> getAll() {

        Example example = new Example(InfoScienceType.class);

        // Only rows whose isValid property is true are returned. No ordering is set, so rows come
        // back in whatever order the database gives.
        example.createCriteria().andEqualTo("isValid", true);

        return getListByExample(example);
    }
}
