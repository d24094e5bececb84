/*
 * Builds a LiteArchiveTaskParam from the current XXL-JOB parameter JSON and returns it. Each known
 * key is copied only when present and non-null, and when the parameter yields no JSON object the
 * newly constructed param is returned untouched. The keys years, types, cids and statusList hold
 * comma-separated strings that are split into lists and set only when the resulting list is not
 * empty. For example {"cids":"1,2","pageSize":50} sets cids to [1, 2] and pageSize to 50 and
 * leaves every other field at its default.
 */
package cn.belrilia.modules.health.task;

import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.service.litearchive.imp.LiteArchiveTaskParam;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xxl.job.core.context.XxlJobHelper;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class LiteAchiveParamUtils {
    public static LiteArchiveTaskParam getXxlParam() {
        LiteArchiveTaskParam para = new LiteArchiveTaskParam();
        String jobParam = XxlJobHelper.getJobParam();
        JSONObject jsonObject = JSON.parseObject(jobParam);
        if (jsonObject != null) {
            if (jsonObject.containsKey("years") && jsonObject.get("years") != null) {
                String years = jsonObject.getString("years");
                List<String> yearsList = StringUtils.splitList(years, ",");
                if (CollectionUtils.isNotEmpty(yearsList)) {
                    para.setYearTitleList(yearsList);
                }
            }
            if (jsonObject.containsKey("types") && jsonObject.get("types") != null) {
                String types = jsonObject.getString("types");
                List<Integer> integers = CommonUtil.str2IntegerList(types, ",");
                if (CollectionUtils.isNotEmpty(integers)) {
                    para.setArchiveTypeList(integers);
                }
            }
            if (jsonObject.containsKey("cids") && jsonObject.get("cids") != null) {
                String cids = jsonObject.getString("cids");
                List<Long> integers = CommonUtil.str2LongList(cids, ",");
                if (CollectionUtils.isNotEmpty(integers)) {
                    para.setCids(integers);
                }
            }
            // The single cid is read independently of the cids list, so a parameter may set both.
            if (jsonObject.containsKey("cid") && jsonObject.get("cid") != null) {
                Long cids = jsonObject.getLong("cid");
                if (cids != null) {
                    para.setCid(cids);
                }
            }
            // pageSize, updateDate and status are set as fastjson converts them, without the
            // emptiness check the list keys get.
            if (jsonObject.containsKey("pageSize") && jsonObject.get("pageSize") != null) {
                Integer pageSize = jsonObject.getInteger("pageSize");
                para.setPageSize(pageSize);
            }

            if (jsonObject.containsKey("updateDate") && jsonObject.get("updateDate") != null) {
                Date updateDate = jsonObject.getDate("updateDate");
                para.setUpdateDate(updateDate);
            }
            if (jsonObject.containsKey("status") && jsonObject.get("status") != null) {
                Integer status = jsonObject.getInteger("status");
                para.setStatus(status);
            }
            if (jsonObject.containsKey("statusList") && jsonObject.get("statusList") != null) {
                String statusListStr = jsonObject.getString("statusList");
                List<Integer> integers = CommonUtil.str2IntegerList(statusListStr, ",");
                if (CollectionUtils.isNotEmpty(integers)) {
                    para.setStatusList(integers);
                }
            }
        }
        return para;
    }

}
