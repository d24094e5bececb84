/*
 * Hands out sequential business and document numbers for each company (cid) and business type. The
 * counters live in BusinessNo rows keyed by cid, type and day or year, with one Redis-based
 * variant. Each database path reads the counter through list(), which locks the rows with FOR
 * UPDATE. It then either advances the newest row or inserts a fresh one, and formats the number
 * from the counter value. A null cid or empty type skips the counter and returns a placeholder
 * with an "LC" or "LT" prefix and four random characters. getPersonalDocNo does the same for a
 * batch, with one locking query and bulk writes.
 */
package cn.belrilia.modules.health.service.base.impl;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.generator.IdGen;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.dao.base.BusinessNoMapper;
import cn.belrilia.modules.health.entity.base.BusinessNo;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal;
import cn.belrilia.modules.health.service.base.IBusinessNoService;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 文档编号 服务实现类
 */
@DubboService
@Transactional(readOnly = true)
public class BusinessNoServiceImpl extends BaseServiceImpl<BusinessNoMapper, BusinessNo> implements IBusinessNoService {

    @Autowired
    BusinessNoMapper businessNoMapper;

    @Autowired
    RedisClient redisClient;

    /**
     * Prefix for the Redis counter keys used by getNewDocNo.
     */
    private static final String BUSINESS_NO_CACHENAME = "BusinessNo:";

    /**
     * 查询文档编号
     * @param businessType 业务类型
     * @param cid 企业cid
     * @param day 天
     * @return 结果集
     */
    public List<BusinessNo> list(Long cid, String businessType, String day){
        // Returns null rather than an empty list. Every caller in this class checks for null
        // before using the result.
        if(StringUtils.isEmpty(businessType) || cid == null){
            return null;
        }

        Example example = new Example(BusinessNo.class);
        Example.Criteria criteria = example.createCriteria();
        criteria
            .andEqualTo("cid", cid)
            .andEqualTo("business", businessType)
            .andEqualTo("day", day);
        // Newest counter first, so callers that take element 0 advance the most recent row when
        // duplicates exist.
        example.setOrderByClause(" create_time desc");
        // Locks the rows read until the caller's transaction ends, so a concurrent request for
        // the same counter waits and then reads the advanced value.
        example.setForUpdate(true);
        return dao.selectByExample(example);
    }

    /**
     * 生成业务编号
     * @param businessType 业务类型
     * @param cid 企业cid
     * @return 业务号
     */
    @Override
    @Transactional(readOnly = false)
    public String getBusinessNo(Long cid, String businessType) {
        String today = DateUtils.DateToString(new Date(), "yyyyMMdd");
        if(cid == null){
            // No counter is read or written here, so the same prefix, date and "0000" repeat, and
            // only the four random characters differ between calls.
            return "LC" + today + "0000" + IdGen.randomBase62(4);
        }

        if(StringUtils.isEmpty(businessType)){
            return "LT" + today+ "0000" + IdGen.randomBase62(4);
        }

        BusinessNo no = null;
        List<BusinessNo> list = list(cid, businessType, today);
        // Runs inside this method's write transaction, so the row lock taken by list() is held
        // until the update commits.
        if(list != null && list.size() != 0){
            no = list.get(0);
            no.setNo( no.getNo() + 1);
            no.setCreateTime(new Date());
            dao.updateByPrimaryKeySelective(no);
        }else{
            no = new BusinessNo();
            no.setCid(cid);
            no.setBusiness(businessType);
            no.setDay(today);
            // Daily counters start at 10000 so that the decimal string always has a leading digit
            // for getNext to drop.
            no.setNo(10000);
            no.setCreateTime(new Date());
            no.setId(idworker.nextId());
            dao.insertSelective(no);
        }

        // For example, type "AB" with counter 10042 on day yyyyMMdd gives "AB" + yyyyMMdd + "0042"
        // + four random characters.
        return generateBusinessNo(no, today);
    }

    /**
     * 生成业务编号
     * @param today yyyyMMdd
     */
    private String generateBusinessNo(BusinessNo no, String today){

        try {
            // Any failure while formatting, such as a counter with fewer than five digits throwing
            // from substring, falls back to a "GE" number.
            String nextNo = getNext(no.getNo());
            return no.getBusiness() + no.getDay() + nextNo + IdGen.randomBase62(4);
        } catch (Exception e) {
            return "GE" + today + "0000" + IdGen.randomBase62(4);
        }

    }

    /**
     * Keeps characters 1 to 4 of the counter's decimal form: 10000 gives "0000" and 10042 gives
     * "0042".
     */
    private String getNext(Integer no){
        return String.valueOf(no).substring(1, 5);
    }

    /**
     * 档案编组详情 获取编号
     */
    @Override
    @Transactional(readOnly = false)
    public String getDocNo(Long cid,String businessType,String year){
        String today;
        // A blank year falls back to the current year from DateUtils, and that value becomes the
        // counter's day key.
        if(year != null && !"".equals(year)){
            today = year;
        }else {
            today = DateUtils.getYear();
        }
        if(cid == null){
            return "LC" +  today + "0000" + IdGen.randomBase62(4);
        }

        if(StringUtils.isEmpty(businessType)){
            return "LT" +  today + "0000" + IdGen.randomBase62(4);
        }

        BusinessNo no = null;
        List<BusinessNo> list = list(cid, businessType, today);
        if(list != null && list.size() != 0){
            no = list.get(0);
            no.setNo(no.getNo() + 1 );
            no.setCreateTime(new Date());
            dao.updateByPrimaryKeySelective(no);
        }else{
            no = new BusinessNo();
            no.setCid(cid);
            no.setBusiness(businessType);
            no.setDay(today);
            // Yearly document counters start at 1, unlike the daily counters above, and docNo pads
            // them to four digits.
            no.setNo(1);
            no.setCreateTime(new Date());
            no.setId(idworker.nextId());
            dao.insertSelective(no);
        }

        return docNo(no,today);
    }

    /**
     * 基于 Redis 自增序号获取编号
     */
    public String getNewDocNo(Long cid, String businessType, String year) {
        String today;
        if (year != null && !"".equals(year)) {
            today = year;
        } else {
            today = DateUtils.getYear();
        }

        if (cid == null) {
            return "LC" + today + "0000" + IdGen.randomBase62(4);
        }

        if(StringUtils.isEmpty(businessType)){
            return "LT" +  today + "0000" + IdGen.randomBase62(4);
        }
        // The key uses the resolved year, with the "BusinessNo:" prefix. This counter is
        // kept in Redis, apart from the database rows used by getDocNo.
        String archiveNoCache = cid + businessType + today;
        // The Redis increment is atomic, so concurrent callers get distinct values without the row
        // lock that the database paths need.
        Long decr =  redisClient.incr(BUSINESS_NO_CACHENAME+ archiveNoCache, 1l);

        // Pads to five digits, so 7 gives "00007". The result looks like type + "-" + year + "-" +
        // "00007".
        String s = StringUtils.leftPad(""+decr,5,"0");
        return businessType + "-" +today + "-" + s;
    }

    /**
     * Formats type + "-" + day + "-" + the padded counter, or returns "DOC-<today>-0000" if the
     * row cannot be read.
     */
    private String docNo(BusinessNo no, String today){
        try {
            String nextNo = String.valueOf(no.getNo());
            nextNo = nextNo(nextNo);
            return no.getBusiness() + "-" + no.getDay() + "-" + nextNo;
        } catch (Exception e) {
            e.printStackTrace();
            return "DOC-" + today+ "-0000";
        }
    }

    /**
     * Left-pads to four digits: "7" gives "0007" and "123" gives "0123". Values with four or more
     * digits are returned unchanged.
     */
    private String nextNo(String nextNo){
        int si = nextNo.length();
        switch (si){
            case 1:
                return "000" + nextNo;
            case 2:
                return "00" + nextNo;
            case 3:
                return "0" + nextNo;
            default:
                return nextNo;
        }
    }

    /**
     * 获取职业健康体检档案个人档案的文书编号
     * @param personalList
     */
    @Override
    @Transactional
    public List<LiteArchiveFilePersonal> getPersonalDocNo(List<LiteArchiveFilePersonal> personalList) {
        if (CollectionUtils.isEmpty(personalList)) {
            return Collections.emptyList();
        }
        String businessType = "ZYJK";
        String today = DateUtils.getYear();
        Date date = new Date();

        // Entries that are null or have no cid are left out of the grouping and later skipped, so
        // they keep whatever docNo they already had.
        Map<Long, List<LiteArchiveFilePersonal>> cidAndPersonalList = personalList.stream().filter(p -> p != null && p.getCid() != null).collect(Collectors.groupingBy(LiteArchiveFilePersonal::getCid));
        Set<Long> cidList = cidAndPersonalList.keySet();
        if (cidList.isEmpty()) {
            return personalList;
        }

        Example example = new Example(BusinessNo.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andIn("cid", cidList).andEqualTo("business", businessType).andEqualTo("day", today);
        example.setForUpdate(true);
        // A single locking query covers every cid in the batch. If a cid has several rows, the
        // merge keeps the one with the latest createTime.
        Map<Long, BusinessNo> cidAndBusinessNoMap = dao.selectByExample(example).stream().filter(Objects::nonNull).collect(Collectors.toMap(BusinessNo::getCid, Function.identity(), (v1, v2) -> v1.getCreateTime().getTime() >= v2.getCreateTime().getTime() ? v1 : v2));
        // Numbers are given in list order per cid. For example, if cid 5 has counter 6 and two
        // entries, they get "0007" and "0008", and 8 is saved.
        for (LiteArchiveFilePersonal personal : personalList) {
            if (personal == null || personal.getCid() == null) {
                continue;
            }
            Long cid = personal.getCid();
            BusinessNo no = cidAndBusinessNoMap.get(cid);
            if (no == null) {
                no = new BusinessNo();
                no.setCid(cid);
                no.setBusiness(businessType);
                no.setDay(today);
                no.setNo(1);
                no.setCreateTime(date);
                // The new counter is put in the map, so the next entry with the same cid takes the
                // else branch and continues from it.
                cidAndBusinessNoMap.put(cid, no);
            } else {
                no.setNo(no.getNo() + 1);
                no.setCreateTime(new Date());
            }
            personal.setDocNo(docNo(no, today));
        }

        List<BusinessNo> allList = new ArrayList<>(cidAndBusinessNoMap.values());
        // Rows that came from the database have an id and are updated. Rows created in the loop
        // have none and are inserted below.
        List<BusinessNo> updatelist = allList.stream().filter(obj -> Objects.nonNull(obj) && obj.getId() != null ).collect(Collectors.toList());
        allList.removeAll(updatelist);
        //新增的
        if (CollectionUtils.isNotEmpty(allList)) {
            // Ids are assigned only here, just before the bulk insert, because a missing id is how
            // new rows are told apart above.
            allList.forEach(businessNo -> businessNo.setId(idworker.nextId()));
            dao.insertList2(allList);
        }
        //更新的
        if (CollectionUtils.isNotEmpty(updatelist)) {
            batchUpdateOrInsert(updatelist, BusinessNoMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
        }
        // Returns the same list, mutated, with docNo set on each entry that has a cid.
        return personalList;
    }
}
