/*
 * Runs the MicroYcqSync-Task XXL-JOB handler, which passes a cids string to the service's
 * microYcqSync between two job-log banners. When the handler gets a blank cids, it uses the cids
 * value from the job's JSON parameter instead.
 */
package cn.belrilia.modules.datacentre.task;

import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.json.JSONUtil;
import cn.belrilia.modules.datacentre.service.IMicrocomCompanyYcqService;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class MicrocomCompanyYcqTask {

  @Autowired private IMicrocomCompanyYcqService microcomCompanyYcqService;

  @XxlJob("MicroYcqSync-Task")
  public void microYcqSync(String cids) {

    // Blank covers null, empty and whitespace-only input; the fallback may itself yield "", which
    // is passed on unchanged.
    if (CharSequenceUtil.isBlank(cids)) {
      cids = getXXLJobCids();
    }

    XxlJobHelper.log(
        "--------------------> 越城区，小微企业信息，从db库的odps表同步，开始 <--------------------");

    microcomCompanyYcqService.microYcqSync(cids);

    XxlJobHelper.log(
          "--------------------> 越城区，小微企业信息，从db库的odps表同步，结束 <--------------------");
  }

  /**
   * 获取配置在xxl-job上面的cids，如果没有配置就是空的
   */
  private String getXXLJobCids() {
    // Both a blank parameter and a JSON object without a cids key end as "", because a null getStr
    // result empties the Optional.
    return Optional.ofNullable(XxlJobHelper.getJobParam())
        .filter(CharSequenceUtil::isNotBlank)
        .map(JSONUtil::parseObj)
        .map(json -> json.getStr("cids"))
        .orElse("");
  }
}
