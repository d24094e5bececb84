/*
 * Stores system log records in two places: the relational table through the base service, and
 * search-index services reached over Dubbo. addLog assigns a snowflake id and a source, queues the
 * index writes on a shared thread pool, and inserts into the table on the calling thread;
 * synSysLog does the same work synchronously for logs passed in from another module. Login logs
 * (type 1) also go to a separate login-log index. A Redis hash filled by collectAreaIsNullLogTask
 * marks the source and user pairs whose login entries lack an area, so that the next login
 * carrying an area can back-fill them. The paged queries use PageHelper and accept a caller's sort
 * only if it passes pattern checks.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl;

import cn.belrilia.common.annotation.LogConstans;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.es.esservice.ISysLogEsService;
import cn.belrilia.es.esservice.ISysLoginLogEsService;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.entity.sys.SysLoginStatV2;
import cn.belrilia.modules.health.model.syslog.SysLogSearchParam;
import cn.belrilia.modules.health.supervise.dao.sys.SysLogMapper;
import cn.belrilia.modules.health.supervise.service.sys.ISysLogService;
import cn.belrilia.snowflake.IdWorker;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Pattern;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service("superviseSysLogServiceImpl")
@DubboService
@Transactional(readOnly = true)
public class SysLogServiceImpl extends BaseServiceImpl<SysLogMapper, SysLog> implements ISysLogService {

    /**
     * check = false lets this service start even when no provider for the index service is
     * available yet.
     */
    @DubboReference(check = false)
    ISysLogEsService sysLogEsService;
    @DubboReference(check = false)
    ISysLoginLogEsService loginLogEsService;

    @Autowired
    protected IdWorker idworker;
    @Autowired
    @Qualifier("commonThreadPoolExecutor")
    protected ThreadPoolExecutor executor;
    @Autowired
    protected RedisClient client;


    //只有sysArea 拉取不到的统计缓存表
    private static final String AREA_ISNULL_CACHE_NAME="LOGINSTATE_AREA_ISNULL_CACHE";

    //排序字段只允许列名，排序方向只允许 asc/desc
    private static final Pattern SAFE_SORT_COLUMN = Pattern.compile("[A-Za-z0-9_.]+");
    /**
     * (?i) makes the direction case-insensitive, and matches() must cover the whole string, so
     * "ASC" passes but "asc, id" fails.
     */
    private static final Pattern SAFE_SORT_DIRECTION = Pattern.compile("(?i)asc|desc");

    /**
     * The id is set before the task is queued, so the index copies and the table row share it. The
     * queued index work only logs its failures, and a failed table insert is also caught and
     * logged rather than rethrown.
     */
    @Transactional(readOnly = false)
    public void addLog(SysLog log) {
        log.setId(idworker.nextId());

        // A log that arrives without a source takes the supervise source value.
        if (log.getLogSource() == null)
            log.setLogSource(LogConstans.SUPERVISE.getValue().byteValue());

        executor.execute(() -> {
            try {
                //仅仅是登录的日志才需要单独存一份
                if (Objects.equals(log.getType(), Byte.valueOf((byte) 1))) {
                    loginLogEsService.addLog(log);
                    //这里顺便实现历史登录统计侧的不全数据补偿
                    if (log.getSysArea() != null && log.getSysArea().getProvinceId() != null) {
                        //这里检测缓存是否存在
                        String itemKey=String.valueOf(log.getLogSource())+":"+String.valueOf(log.getCreateBy());
                        // The key is source:createBy, built the same way collectAreaIsNullLogTask
                        // writes it; source 1 and user 42 give "1:42".
                        Object hget = client.hget(AREA_ISNULL_CACHE_NAME,itemKey);
                        // An entry means this user's earlier logins had no area. Those logs are
                        // updated with this log's area, and then the key is passed to setRemove on
                        // the same cache name.
                        if (hget != null) {
                            //缓存存在，批量更新日志表的sysArea ，
                            loginLogEsService.updateAreaIsNullLog(log.getLogSource(),log.getCreateBy(),log.getSysArea());
                            //顺便将缓存里面删除调用
                            client.setRemove(AREA_ISNULL_CACHE_NAME, new Object[]{itemKey});
                        }
                    }
                }
                // Every log, login or not, also goes to the general index.
                sysLogEsService.addLog(log);


            } catch (Exception e1) {
                logger.error("保存es 数据出错:{}", e1);
            }

        });

        try {
            // The insert runs on the caller's thread inside the write transaction, apart from the
            // queued index work.
            add(log);
        } catch (Exception e) {
        	logger.error("保存日志数据出错:{}",JSON.toJSONString(log));
            logger.error("保存日志数据出错:{}", e);
        }

    }

    /**
     * Pages the valid logs of the given cid. startPage comes just before the query so that
     * PageHelper applies to it. The order falls back to update_date desc when no sort is given or
     * isSafeOrder rejects it.
     */
    public PageInfo<SysLog> getList(JqGridParam param) {
        Example example = new Example(SysLog.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("cid", param.getCid());
        c.andEqualTo("isValid", Global.TRUE);
        PageHelper.startPage(param.getPage(), param.getRows());
        if (StringUtils.isNotEmpty(param.getSidx()) && isSafeOrder(param.getSidx(), param.getSord())) {
            example.setOrderByClause(param.getSidx() + (StringUtils.isNotEmpty(param.getSord()) ? " " + param.getSord() : ""));
        } else {
            example.setOrderByClause("update_date desc");
        }
        return new PageInfo<>(getListByExample(example));
    }

    /**
     * Paged the same way as getList, but selects rows with isValid false and type 0 across all
     * cids.
     */
    public PageInfo<SysLog> getErrorList(JqGridParam param) {
        Example example = new Example(SysLog.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("isValid", Global.FALSE);
        c.andEqualTo("type", Byte.valueOf((byte) 0));
        PageHelper.startPage(param.getPage(), param.getRows());
        if (StringUtils.isNotEmpty(param.getSidx()) && isSafeOrder(param.getSidx(), param.getSord())) {
            example.setOrderByClause(param.getSidx() + (StringUtils.isNotEmpty(param.getSord()) ? " " + param.getSord() : ""));
        } else {
            example.setOrderByClause("update_date desc");
        }
        return new PageInfo<>(getListByExample(example));
    }

    //排序参数会直接拼入 SQL，只接受列名和排序方向
    private static boolean isSafeOrder(String sidx, String sord) {
        // The column may contain only letters, digits, underscores and dots, and the direction may
        // be empty or asc/desc in any case. "create_date" with "DESC" passes, while a column
        // containing a space fails.
        return SAFE_SORT_COLUMN.matcher(sidx).matches()
                && (sord == null || sord.isEmpty() || SAFE_SORT_DIRECTION.matcher(sord).matches());
    }


    public PageInfo<SysLog> getListByAreaId(JqGridParam jparam, SysLogSearchParam param) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        return new PageInfo<>(dao.getListByAreaId(param));
    }

    /**
     * Copies the matching properties from the other module's log type and gives the copy a new
     * local id. If the copy has no area, one is built from the four flat area ids, so the index
     * documents carry an area object. The index writes run here and only log their errors; the
     * table insert is not wrapped, so its exceptions reach the caller.
     */
    @Override
    @Transactional(readOnly = false)
    public void synSysLog(cn.belrilia.modules.datacentre.model.log.SysLog log) {
        SysLog localLog = new SysLog();
        BeanUtils.copyProperties(log, localLog);
        localLog.setId(idworker.nextId());
        SysArea sysArea=localLog.getSysArea();

        if(sysArea == null){
            sysArea = new SysArea();
            sysArea.setProvinceId(log.getProvinceId());
            sysArea.setCityId(log.getCityId());
            sysArea.setAreaId(log.getAreaId());
            sysArea.setStreetId(log.getStreetId());
            localLog.setSysArea(sysArea);
        }

        try {
            if (Objects.equals(log.getType(), Byte.valueOf((byte) 1))) {
                loginLogEsService.addLog(localLog);
            }
            sysLogEsService.addLog(localLog);

        } catch (Exception e1) {
            logger.error("保存es 数据出错:{}", e1);
        }

        add(localLog);
    }


    /**
     * <p>
     * 罗列es日志记录中,按机构纬度分组的登录日志表中，关于areaId 是空的 ，来自于哪些机构的统计
     *
     * <p>
     *     让后将这些areaId 为空的数据拉取出来，保存到缓存中用于下次上报的日志去匹配
     */
    @Override
    public void collectAreaIsNullLogTask(){
        List<SysLoginStatV2> sysLoginStatV2s = loginLogEsService.collectAreaIsNullLog();
        if(CollectionUtils.isNotEmpty(sysLoginStatV2s)){
            for (SysLoginStatV2 v2 : sysLoginStatV2s) {
               // The stored value is the login count, but addLog only checks that the field is
               // present.
               client.hset(AREA_ISNULL_CACHE_NAME,v2.getSystemFlag()+":"+v2.getCreateBy(),v2.getLoginCount());
            }
        }



    }
}
