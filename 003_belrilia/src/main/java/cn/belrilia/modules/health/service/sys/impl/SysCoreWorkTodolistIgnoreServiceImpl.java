/*
 * Finds a company's valid ignore record for a to-do info type, returning the first match or null.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.sys.SysCoreWorkTodolistIgnoreMapper;
import cn.belrilia.modules.health.entity.sys.SysCoreWorkTodolistIgnore;
import cn.belrilia.modules.health.enums.sys.coreWork.TodlistInfoTypeEnum;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkTodolistIgnoreService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * CMS 核心工作待办列表（动态） Service实现类
 *
 */
@Service
@Transactional(readOnly = true)
public class SysCoreWorkTodolistIgnoreServiceImpl extends
        BaseServiceImpl<SysCoreWorkTodolistIgnoreMapper, SysCoreWorkTodolistIgnore> implements
        ISysCoreWorkTodolistIgnoreService {

    /**
     * Field-injected mapper; the lookup below reads through the inherited dao.
     */
    @Autowired
    SysCoreWorkTodolistIgnoreMapper sysCoreWorkTodolistIgnoreMapper;

    @Override
    public SysCoreWorkTodolistIgnore getByInfoTypeAndCid(TodlistInfoTypeEnum type,
                                                         Long cid) {
        // A null type or cid returns null without querying.
        if (type == null || cid == null) {
            return null;
        }
        SysCoreWorkTodolistIgnore record=new SysCoreWorkTodolistIgnore();
        record.setCid(cid);
        record.setInfoType(type.getValue());
        record.setIsValid(true);
        // select builds equality conditions from the record's non-null fields: cid, the type's
        // value and isValid true.
        List<SysCoreWorkTodolistIgnore> list=this.dao.select(record);
        // A null or empty result gives null; when several rows match, the first is returned.
        return list==null||list.isEmpty()?null:list.get(0);
    }
}
