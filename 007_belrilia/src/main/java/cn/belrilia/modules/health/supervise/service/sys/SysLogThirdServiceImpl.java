/*
 * Records and reads supervision logs for supervised objects and organisations, and pages login
 * counts. Each paged method calls PageHelper.startPage and then runs a single mapper query.
 * PageHelper limits that query to the requested page before PageInfo wraps the result.
 * addSuperviseObjectLog compares incoming rows with all stored rows by cid and inserts only new or
 * changed ones, while addSuperviseOrgLog inserts its list as given.
 */
package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.entity.sys.SysSuperviseObjectLog;
import cn.belrilia.modules.health.entity.sys.SysSuperviseOrgLog;
import cn.belrilia.modules.health.supervise.dao.sys.SysLogMapper2;
import cn.belrilia.modules.health.supervise.model.ComLoginNum;
import cn.belrilia.modules.health.supervise.model.LoginNumQueryParam;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * 日志三方服务服务实现
 */

@DubboService
@Transactional(readOnly = true)
public class SysLogThirdServiceImpl extends BaseServiceImpl<SysLogMapper2, SysLog> implements ISysLogThirdService {

    @Override
    public PageInfo<ComLoginNum> queryLoginNum(LoginNumQueryParam param) {
        // 根据jqgrid查询参数进行分页
        PageHelper.startPage(param.getPageNum().intValue(), param.getPageSize().intValue());

        // 查询
        List<ComLoginNum> list = dao.queryLoginNum(param);

        // 封装pageInfo对象返回
        return new PageInfo<>(list);
    }

    @Override
    @Transactional(readOnly = false)
    public Integer addSuperviseObjectLog(List<SysSuperviseObjectLog> objectLogList) {
        // A null argument loads every stored object log for the comparison.
        List<SysSuperviseObjectLog> alreadyAdd = dao.getAlreadyAddSuperviseObjectList(null);
        // toMap throws IllegalStateException if two stored rows share a cid, so stored cids must
        // be unique.
        Map<Long, SysSuperviseObjectLog> alreadyLogMap = alreadyAdd.parallelStream().collect(Collectors.toMap(SysSuperviseObjectLog::getCid, Function.identity()));
        List<SysSuperviseObjectLog> collect = objectLogList.parallelStream().filter(item -> {
            // A row is kept when its cid is unknown or its changeType differs from the stored one,
            // e.g. stored cid 5 with type A and incoming cid 5 with type B is kept, while incoming
            // type A is dropped.
            if (alreadyLogMap.containsKey(item.getCid())) {
                // 已经存在，如果不是状态更变通过，如果不一样提交修改
                if (!alreadyLogMap.get(item.getCid()).getChangeType().equals(item.getChangeType())) {
                    return true;
                }
                return false;
            }
            return true;
        }).collect(Collectors.toList());


        // An empty filtered list skips the insert and reports 0 rows.
        if (CollectionUtils.isNotEmpty(collect)) {
            return dao.addSuperviseObjectLog(collect);
        }

        return 0;
    }

    @Transactional(readOnly = false)
    @Override
    public Integer addSuperviseOrgLog(List<SysSuperviseOrgLog> orgLogList) {
        // Org logs are inserted without the duplicate check used for object logs.
        if (CollectionUtils.isNotEmpty(orgLogList)) {
            return dao.addSuperviseOrgLog(orgLogList);
        }
        return 0;
    }

    @Override
    public List<SysSuperviseObjectLog> getSuperviseObjectListByAreaId(SysSuperviseObjectLog param) {
        return dao.getSuperviseObjectListByAreaId(param);
    }

    @Override
    public PageInfo<SysSuperviseObjectLog> getPagesSuperviseObjectListByAreaId(JqGridParam jparam, SysSuperviseObjectLog param) {
        // 根据jqgrid查询参数进行分页
        PageHelper.startPage(jparam.getPage(), jparam.getRows());

        // 查询
        List<SysSuperviseObjectLog> list = getSuperviseObjectListByAreaId(param);

        // 封装pageInfo对象返回
        return new PageInfo<>(list);
    }

    @Override
    public List<SysSuperviseOrgLog> getSuperviseOrgListByAreaId(SysSuperviseOrgLog param) {
        return dao.getSuperviseOrgListByAreaId(param);
    }

    @Override
    public PageInfo<SysSuperviseOrgLog> getPagesSuperviseOrgListByAreaId(JqGridParam jparam, SysSuperviseOrgLog param) {
        // 根据jqgrid查询参数进行分页
        PageHelper.startPage(jparam.getPage(), jparam.getRows());

        // 查询
        List<SysSuperviseOrgLog> list = getSuperviseOrgListByAreaId(param);

        // 封装pageInfo对象返回
        return new PageInfo<>(list);
    }
}
