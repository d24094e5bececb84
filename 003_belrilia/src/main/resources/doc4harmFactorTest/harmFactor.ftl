<?xml version="1.0" encoding="UTF-8" standalone="yes"?>
<?mso-application progid="Word.Document"?>
<w:wordDocument xmlns:w="http://schemas.microsoft.com/office/word/2003/wordml">
<w:body>
<w:p><w:pPr><w:jc w:val="center"/></w:pPr><w:r><w:rPr><w:b/><w:sz w:val="32"/></w:rPr><w:t>职业病危害因素监测与检测评价档案</w:t></w:r></w:p>
<w:p><w:r><w:t>档案编号：${outPutDocStr(archiveNo!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>年份：${outPutDocStr(year!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>用人单位：${outPutDocStr((companyInfo.name)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>职业卫生负责人：${outPutDocStr((companyInfo.occLeaderName)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>联系电话：${outPutDocStr((companyInfo.occLeaderTel)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>电子邮箱：${outPutDocStr((companyInfo.occLeaderEmail)!)}</w:t></w:r></w:p>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>历年职业病危害因素监测点设置情况</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="1800"/><w:gridCol w:w="1800"/><w:gridCol w:w="1800"/><w:gridCol w:w="1800"/><w:gridCol w:w="1800"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>作业名称</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检测类别</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检测时间</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>监测点分布图</w:t></w:r></w:p></w:tc></w:tr>
<#list checkPointMap! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkWorkName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkTypeName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkTime!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t><#list item.attachments! as f>${outPutDocStr(f.attachmentName!)}<#sep>、</#list></w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>工程防护设施清单</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="1000"/><w:gridCol w:w="1000"/><w:gridCol w:w="1000"/><w:gridCol w:w="1000"/><w:gridCol w:w="1000"/><w:gridCol w:w="1000"/><w:gridCol w:w="1000"/><w:gridCol w:w="1000"/><w:gridCol w:w="1000"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>设备名称</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>型号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>编号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>使用区域</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>使用岗位</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>防护的危害因素</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>用途</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>验收日期</w:t></w:r></w:p></w:tc></w:tr>
<#list deviceList! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.deviceName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.deviceModel!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.deviceNo!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.useareaname!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.workrolenames!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.harmNames!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.purpose!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.acceptTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>与劳动者职业接触情况</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>岗位</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>接触人数</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>女工人数</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>职业病危害因素</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>危害来源</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>个人防护用品</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>防护设施</w:t></w:r></w:p></w:tc></w:tr>
<#list touchSummary! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.workName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${item.workRoleUserCount!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${item.workRoleFemaleCount!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.harmFactorNames!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.harmFactorSource!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t><#list item.shieldList! as f>${outPutDocStr(f.shieldName!)}<#sep>、</#list></w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.deviceName!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p><w:r><w:t>第一季度检测数据汇总：${(quarterSummaryFirst![])?size} 条检测记录</w:t></w:r></w:p>
<w:p><w:r><w:t>第二季度检测数据汇总：${(quarterSummarySecond![])?size} 条检测记录</w:t></w:r></w:p>
<w:p><w:r><w:t>第三季度检测数据汇总：${(quarterSummaryThird![])?size} 条检测记录</w:t></w:r></w:p>
<w:p><w:r><w:t>第四季度检测数据汇总：${(quarterSummaryFourth![])?size} 条检测记录</w:t></w:r></w:p>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>合同/委托协议</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="1285"/><w:gridCol w:w="1285"/><w:gridCol w:w="1285"/><w:gridCol w:w="1285"/><w:gridCol w:w="1285"/><w:gridCol w:w="1285"/><w:gridCol w:w="1285"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>作业名称</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检测类别</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检测时间</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检测机构</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>合同存放位置</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>合同文件</w:t></w:r></w:p></w:tc></w:tr>
<#list testContract! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkWorkName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkTypeName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkTime!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkOrgName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.evaluateOrCheckLocation!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.evaluateOrCheckFile!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>检测评价报告信息单据</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>作业名称</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检测类别</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检测时间</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检测报告</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检测报告存放位置</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检测评价报告</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检测评价报告存放位置</w:t></w:r></w:p></w:tc></w:tr>
<#list testReportList! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkWorkName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkTypeName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkTime!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkReportName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkReportLocation!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkEvaluateReportName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkEvaluateReportLocation!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>已上传的检测结果报告</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="1285"/><w:gridCol w:w="1285"/><w:gridCol w:w="1285"/><w:gridCol w:w="1285"/><w:gridCol w:w="1285"/><w:gridCol w:w="1285"/><w:gridCol w:w="1285"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>作业名称</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检测类别</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检测时间</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>报告日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>存放位置</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>报告文件</w:t></w:r></w:p></w:tc></w:tr>
<#list testResultReport! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr((item.hcCheckPlan.checkWorkName)!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkTypeName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkDate!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.reportDate?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.filesStorageLocation!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t><#list item.attachments! as f>${outPutDocStr(f.attachmentName!)}<#sep>、</#list></w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:sectPr/>
</w:body>
</w:wordDocument>
