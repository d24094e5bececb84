/*
 * Handles one XXL-JOB job. It turns an optional JSON job parameter into a list of codes and asks
 * the update-log service to flush records for them. Progress and elapsed seconds go to the job's
 * own execution log through XxlJobHelper.
 */
package cn.belrilia.modules.health.task;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.service.base.zyb.IZybCountUpdateLogService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 *  企业职业病在岗人数更新记录定时刷新数据
 */
@Slf4j
@Component
@SuppressWarnings("all")
public class ZybCountLogTask {

    @Autowired
   private IZybCountUpdateLogService zybCountUpdateLogService;

    @XxlJob(value = "FlushZybCountUpdateLog-doTask")
    public void flushZybCountUpdateLogDoTask() throws  Exception{
        Long startTime = System.currentTimeMillis();
        XxlJobHelper.log("--------------------> 刷新企业职业病在岗人数更新时间开始 <--------------------");
        //接受参数：codeList（逗号分隔）
        String jobParam = XxlJobHelper.getJobParam();
        // This stays empty unless the parameter is non-blank JSON with a non-blank codeList value.
        // A parameter that is not valid JSON makes parseObject throw, and the handler passes that
        // exception on.
        String codeList ="";
        if(StringUtils.isNotBlank(jobParam)){
            JSONObject jsonObj = JSON.parseObject(jobParam);
            if(jsonObj!=null){
               if( StringUtils.isNotBlank(jsonObj.getString("codeList"))){
                   codeList = jsonObj.getString("codeList");
               }
            }
        }
         List<String> unifiedSocialCcList=new ArrayList<>();
        if(StringUtils.isNotEmpty(codeList)){
            // The value is split on bare commas without trimming, so a codeList of "A, B" gives
            // ["A", " B"]. An absent or blank value leaves the list empty, and the service
            // receives that empty list.
            List collect = Arrays.stream(codeList.split(",")).collect(Collectors.toList());
            unifiedSocialCcList.addAll(collect);
        }
        //刷新操作
        zybCountUpdateLogService.flushZybCountUpdateLog(unifiedSocialCcList,null,true);
        XxlJobHelper.log("--------------------> 刷新企业职业病在岗人数更新时间刷新结束 <--------------------");
        XxlJobHelper.log("--------------------> 刷新企业职业病在岗人数更新时间耗时 "+(System.currentTimeMillis()-startTime)/1000+"<--------------------");
    }

}
