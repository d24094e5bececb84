<?xml version="1.0" encoding="UTF-8" standalone="yes"?>
<?mso-application progid="Word.Document"?>
<w:wordDocument xmlns:w="http://schemas.microsoft.com/office/word/2003/wordml">
<w:body>
<w:p><w:pPr><w:jc w:val="center"/></w:pPr><w:r><w:rPr><w:b/><w:sz w:val="32"/></w:rPr><w:t>用人单位职业健康监护管理档案</w:t></w:r></w:p>
<w:p><w:r><w:t>档案编号：${outPutDocStr(docNo!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>用人单位：${outPutDocStr((company.companyName)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>职业卫生负责人：${outPutDocStr((company.occLeaderName)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>联系电话：${outPutDocStr((company.occLeaderMobile)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>电子邮箱：${outPutDocStr((company.occLeaderEmail)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>公司体检列表：${(doc5Table1![])?size} 条</w:t></w:r></w:p>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>职业健康检查情况</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="900"/><w:gridCol w:w="900"/><w:gridCol w:w="900"/><w:gridCol w:w="900"/><w:gridCol w:w="900"/><w:gridCol w:w="900"/><w:gridCol w:w="900"/><w:gridCol w:w="900"/><w:gridCol w:w="900"/><w:gridCol w:w="900"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>体检编号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>体检类型</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>体检日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>体检人数</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>目前未见异常</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>复查</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>疑似职业病</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>职业禁忌证</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>其他疾病或异常</w:t></w:r></w:p></w:tc></w:tr>
<#list doc5Table2! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkNo!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${item.checkType!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.beginTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${item.total!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${item.normal!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${item.recheck!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${item.sd!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${item.oc!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${item.other!}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>从业人员体检结果汇总</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="1800"/><w:gridCol w:w="1800"/><w:gridCol w:w="1800"/><w:gridCol w:w="1800"/><w:gridCol w:w="1800"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>体检记录</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>体检类型</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>体检结果</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>人数</w:t></w:r></w:p></w:tc></w:tr>
<#list doc5Table3! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.checkId?c)!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${item.checkType!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${item.examResult!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${item.total!}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>从业人员体检复检以外的异常明细（非职业病）</w:t></w:r></w:p>
<#list doc5Table3_2! as g>
<w:p><w:r><w:t>体检类型：${outPutDocStr(g.checkTypeName!)}　体检时间：${(g.beginTime?string("yyyy-MM-dd"))!} 至 ${(g.endTime?string("yyyy-MM-dd"))!}　部门：${outPutDocStr(g.staffDeptName!)}</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="1000"/><w:gridCol w:w="1000"/><w:gridCol w:w="1000"/><w:gridCol w:w="1000"/><w:gridCol w:w="1000"/><w:gridCol w:w="1000"/><w:gridCol w:w="1000"/><w:gridCol w:w="1000"/><w:gridCol w:w="1000"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>姓名</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>性别</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>出生日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>工种</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>接触危害因素</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>可能导致的职业病</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检查结果</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>处理意见</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>是否落实</w:t></w:r></w:p></w:tc></w:tr>
<#list g.staffs! as s>
<#list s.details! as d>
<w:tr><w:tc><w:p><w:r><w:t>${outPutDocStr(s.staffName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(s.gender!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(s.birthday?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(s.workName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(s.harms!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(s.diseases!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(d.checkResultInfo!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(d.dealTypeInfo!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(d.isSure!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</#list>
</w:tbl>
</#list>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>职业病确诊情况</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="750"/><w:gridCol w:w="750"/><w:gridCol w:w="750"/><w:gridCol w:w="750"/><w:gridCol w:w="750"/><w:gridCol w:w="750"/><w:gridCol w:w="750"/><w:gridCol w:w="750"/><w:gridCol w:w="750"/><w:gridCol w:w="750"/><w:gridCol w:w="750"/><w:gridCol w:w="750"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>姓名</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>性别</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>出生日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>接害工龄</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>部门</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>工种</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>疾病名称</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>诊断单位</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>诊断日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>诊断类型及落实情况</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>处理结果说明</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>证明材料</w:t></w:r></w:p></w:tc></w:tr>
<#list doc5Table4_1! as s>
<#list s.dieasers! as d>
<w:tr><w:tc><w:p><w:r><w:t>${outPutDocStr(s.staffName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(s.gender!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(s.birthday?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(d.harmYear!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(d.checkDeptName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(d.checkWorkName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(d.diseaseName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(d.diagnosedName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(d.diagnosedTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(d.dealTypeInfo!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(d.infoDesc!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t><#list d.certs! as f>${outPutDocStr(f.fileName!)}<#sep>、</#list></w:t></w:r></w:p></w:tc></w:tr>
</#list>
</#list>
</w:tbl>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>疑似职业病情况</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="2250"/><w:gridCol w:w="2250"/><w:gridCol w:w="2250"/><w:gridCol w:w="2250"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>姓名</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>性别</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>出生日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>处理方式</w:t></w:r></w:p></w:tc></w:tr>
<#list doc5Table4_2! as s>
<#list s.suspectedDieasers! as d>
<w:tr><w:tc><w:p><w:r><w:t>${outPutDocStr(s.staffName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(s.gender!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(s.birthday?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(d.dealTypeInfo!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</#list>
</w:tbl>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>职业病报告卡</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="900"/><w:gridCol w:w="900"/><w:gridCol w:w="900"/><w:gridCol w:w="900"/><w:gridCol w:w="900"/><w:gridCol w:w="900"/><w:gridCol w:w="900"/><w:gridCol w:w="900"/><w:gridCol w:w="900"/><w:gridCol w:w="900"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>体检名称</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>体检开始日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>体检结束日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>上报日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>疑似职业病人数</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>确诊人数</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>排除人数</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>上报人</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>报告卡</w:t></w:r></w:p></w:tc></w:tr>
<#list doc5Table5! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.checkBeginTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.checkEndTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.reportTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${item.suspectedCount!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${item.sureCount!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${item.unsureCount!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.createByName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t><#list item.reportFiles! as f>${outPutDocStr(f.fileName!)}<#sep>、</#list></w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>用人单位应急救援事故情况</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="1285"/><w:gridCol w:w="1285"/><w:gridCol w:w="1285"/><w:gridCol w:w="1285"/><w:gridCol w:w="1285"/><w:gridCol w:w="1285"/><w:gridCol w:w="1285"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>事故名称</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>发生时间</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>登记人</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>事故照片</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>事故报告</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>其他资料</w:t></w:r></w:p></w:tc></w:tr>
<#list doc5Table6! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.name!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.happenTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.createByName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t><#list item.photos! as f>${outPutDocStr(f.fileName!)}<#sep>、</#list></w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t><#list item.reports! as f>${outPutDocStr(f.fileName!)}<#sep>、</#list></w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t><#list item.others! as f>${outPutDocStr(f.fileName!)}<#sep>、</#list></w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>从业人员信息</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="1285"/><w:gridCol w:w="1285"/><w:gridCol w:w="1285"/><w:gridCol w:w="1285"/><w:gridCol w:w="1285"/><w:gridCol w:w="1285"/><w:gridCol w:w="1285"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>健康监护档案编号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>姓名</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>性别</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>部门</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>建档日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>离职日期</w:t></w:r></w:p></w:tc></w:tr>
<#list doc5Table7! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.docNo!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.realName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.gender!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.orgName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.createDocTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.leaveTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:sectPr/>
</w:body>
</w:wordDocument>
