<?xml version="1.0" encoding="UTF-8" standalone="yes"?>
<?mso-application progid="Word.Document"?>
<w:wordDocument xmlns:w="http://schemas.microsoft.com/office/word/2003/wordml">
<w:body>
<w:p><w:pPr><w:jc w:val="center"/></w:pPr><w:r><w:rPr><w:b/><w:sz w:val="32"/></w:rPr><w:t>劳动者个人职业健康监护档案</w:t></w:r></w:p>
<w:p><w:r><w:t>档案编号：${outPutDocStr(docNo!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>用人单位：${outPutDocStr(companyInfo!)}</w:t></w:r></w:p>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>一、劳动者基本信息</w:t></w:r></w:p>
<w:p><w:r><w:t>姓名：${outPutDocStr((staffInfo.realName)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>性别：${outPutDocStr((staffInfo.genderName)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>年龄：${(staffInfo.age)!}</w:t></w:r></w:p>
<w:p><w:r><w:t>籍贯：${outPutDocStr((staffInfo.nativePlace)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>婚姻状况：${outPutDocStr((staffInfo.marriedInfo)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>文化程度：${outPutDocStr((staffInfo.educationName)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>身份证号：${outPutDocStr((staffInfo.idCard)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>吸烟史：${outPutDocStr((staffInfo.habitSmoke)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>参加工作时间：${(staffInfo.workTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p>
<w:p><w:r><w:t>工号：${outPutDocStr((staffInfo.workNo)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>健康监护档案号：${outPutDocStr((staffInfo.docNumber)!)}</w:t></w:r></w:p>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>二、职业史及职业病危害接触史</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="800"/><w:gridCol w:w="2200"/><w:gridCol w:w="1600"/><w:gridCol w:w="1300"/><w:gridCol w:w="1300"/><w:gridCol w:w="1800"/><w:gridCol w:w="1800"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>用人单位</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>岗位</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>开始时间</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>离开时间</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>职业病危害因素</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>防护措施</w:t></w:r></w:p></w:tc></w:tr>
<#list (staffInfo.staffOccupationAndHarmHistoryVo)! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.companyName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr((item.staffWorkRole.workRoleInfo.workName)!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.staffWorkRole.beginTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.staffWorkRole.leaveTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.harmNames!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.protectiveArticles!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>三、工作场所职业病危害因素检测点和检测结果</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="1600"/><w:gridCol w:w="1800"/><w:gridCol w:w="1800"/><w:gridCol w:w="1800"/><w:gridCol w:w="1600"/><w:gridCol w:w="2200"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>作业点</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>防护用品</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检测时间</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检测机构</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>职业病危害因素</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检测结果</w:t></w:r></w:p></w:tc></w:tr>
<#list workPlaceHarmFactorTestResult1! as wp>
<#list wp.checkPlanList! as plan>
<#list plan.resultList! as r>
<w:tr><w:tc><w:p><w:r><w:t>${outPutDocStr(wp.workPlace!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(wp.protectiveArticles!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(plan.testTime!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(plan.testOrganization!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(r.harmFactorName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t><#list r.list! as v>${outPutDocStr(v.unit!)}：${outPutDocStr(v.result!)}<#sep>；</#list></w:t></w:r></w:p></w:tc></w:tr>
<#else>
<w:tr><w:tc><w:p><w:r><w:t>${outPutDocStr(wp.workPlace!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(wp.protectiveArticles!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(plan.testTime!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(plan.testOrganization!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t></w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t></w:t></w:r></w:p></w:tc></w:tr>
</#list>
<#else>
<w:tr><w:tc><w:p><w:r><w:t>${outPutDocStr(wp.workPlace!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(wp.protectiveArticles!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t></w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t></w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t></w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t></w:t></w:r></w:p></w:tc></w:tr>
</#list>
</#list>
</w:tbl>
<w:p/>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>四、职业健康检查及职业病诊断结果</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="800"/><w:gridCol w:w="1300"/><w:gridCol w:w="1300"/><w:gridCol w:w="1300"/><w:gridCol w:w="1800"/><w:gridCol w:w="1400"/><w:gridCol w:w="1600"/><w:gridCol w:w="900"/><w:gridCol w:w="1600"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>类别</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>结论</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检查（诊断）机构</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>岗位</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>处理意见</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>是否确诊</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>处理情况说明</w:t></w:r></w:p></w:tc></w:tr>
<#list harmFactorTestResultHistory! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkDate!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkType!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkResult!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkHospital!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkWork!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.dealInfo!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.sure!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.dealDesc!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>五、职业病危害因素检测结果报告</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="800"/><w:gridCol w:w="6000"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>文件名称</w:t></w:r></w:p></w:tc></w:tr>
<#list harmFactorTestResultHistoryPersonReportFiles! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.fileName!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>六、职业健康检查汇总</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="800"/><w:gridCol w:w="1600"/><w:gridCol w:w="1800"/><w:gridCol w:w="3600"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检查类别</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>报告存放单位</w:t></w:r></w:p></w:tc></w:tr>
<#list personalHistoryConclusion! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkData!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkType!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.reportLocation!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>七、职业病诊断证明书</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="800"/><w:gridCol w:w="2200"/><w:gridCol w:w="1500"/><w:gridCol w:w="1200"/><w:gridCol w:w="3000"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>职业病名称</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>诊断日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>是否职业病</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>证明书</w:t></w:r></w:p></w:tc></w:tr>
<#list testProveBookHistory! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.diseaseName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.diagnosedTimeStr!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.isDisease?string("是","否"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t><#list item.certs! as f>${outPutDocStr(f.fileName!)}<#sep>、</#list></w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>八、职业病诊断确认</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="800"/><w:gridCol w:w="2200"/><w:gridCol w:w="1500"/><w:gridCol w:w="1500"/><w:gridCol w:w="1200"/><w:gridCol w:w="2000"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>职业病名称</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>诊断日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>岗位</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>是否职业病</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>诊断证明</w:t></w:r></w:p></w:tc></w:tr>
<#list (staffInfo.phcdiseaserconfirmedlist)! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.diseaseName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.diagnosedTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.staffWorkName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.isDisease?string("是","否"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.credenceFileNames!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:sectPr/>
</w:body>
</w:wordDocument>
