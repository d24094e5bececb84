<?xml version="1.0" encoding="UTF-8" standalone="yes"?>
<?mso-application progid="Word.Document"?>
<w:wordDocument xmlns:w="http://schemas.microsoft.com/office/word/2003/wordml">
<w:body>
<w:p><w:pPr><w:jc w:val="center"/></w:pPr><w:r><w:rPr><w:b/><w:sz w:val="32"/></w:rPr><w:t>职业卫生管理档案</w:t></w:r></w:p>
<w:p><w:r><w:t>档案编号：${outPutDocStr(docNo!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>年度：${outPutDocStr(year!)}</w:t></w:r></w:p>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>一、基本情况</w:t></w:r></w:p>
<w:p><w:r><w:t>用人单位名称：${outPutDocStr((company.name)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>职业卫生管理负责人：${outPutDocStr((company.occLeaderName)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>联系电话：${outPutDocStr((company.occLeaderTel)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>电子邮箱：${outPutDocStr((company.occLeaderEmail)!)}</w:t></w:r></w:p>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>二、职业卫生法律、法规、标准</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="700"/><w:gridCol w:w="2600"/><w:gridCol w:w="1400"/><w:gridCol w:w="1000"/><w:gridCol w:w="900"/><w:gridCol w:w="1500"/><w:gridCol w:w="1200"/><w:gridCol w:w="1200"/><w:gridCol w:w="1500"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>名称</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>文号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>类型</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>状态</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>发布部门</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>发布日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>实施日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>附件</w:t></w:r></w:p></w:tc></w:tr>
<#list sysLegalList! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.title!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.fileNo!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.typeName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.statusName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.departmentIssued!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.issuanceDate?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.executeDate?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t><#list item.fileNames! as f>${outPutDocStr(f!)}<#sep>、</#list></w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>三、职业病防治领导机构及职业卫生管理机构</w:t></w:r></w:p>
<w:p><w:r><w:t>领导机构：${outPutDocStr((comFunctionalOrg.leaderOrganizationName)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>管理机构：${outPutDocStr((comFunctionalOrg.organizationName)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>管理部门：${outPutDocStr((comFunctionalOrg.manageDepartment)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>负责人：${outPutDocStr((comFunctionalOrg.directorName)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>联系电话：${outPutDocStr((comFunctionalOrg.telephone)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>主要负责人为第一责任人：${(comFunctionalOrg.mainPersonAsFirstleader?string("是","否"))!}</w:t></w:r></w:p>
<w:p><w:r><w:t>成立文件：<#list establishFileList! as f>${outPutDocStr(f.fileName!)}<#sep>、</#list></w:t></w:r></w:p>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>四、年度职业病防治计划</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="700"/><w:gridCol w:w="2000"/><w:gridCol w:w="2600"/><w:gridCol w:w="2200"/><w:gridCol w:w="1200"/><w:gridCol w:w="1200"/><w:gridCol w:w="1200"/><w:gridCol w:w="2000"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>计划名称</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>计划内容</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>计划实施时间</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>分管领导</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>完成情况</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>完成时间</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>完成内容</w:t></w:r></w:p></w:tc></w:tr>
<#list planYearDetailList! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.planWorkName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.workContent!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.planImplDate?string("yyyy-MM-dd"))!}—${(item.planImplDateEnd?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.planManagerName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.implStateName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.implDateStr!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.implWorkContent!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>五、职业卫生管理制度</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="700"/><w:gridCol w:w="3000"/><w:gridCol w:w="4000"/><w:gridCol w:w="1400"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>制度名称</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>制度文件</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>更新日期</w:t></w:r></w:p></w:tc></w:tr>
<#list msInfoList! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.infoName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t><#list item.fileNames! as f>${outPutDocStr(f!)}<#sep>、</#list></w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.updateDate?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>六、职业卫生操作规程</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="700"/><w:gridCol w:w="6000"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>操作规程</w:t></w:r></w:p></w:tc></w:tr>
<#list msPohopList! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.fileName!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>七、职业病危害项目申报</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="700"/><w:gridCol w:w="2400"/><w:gridCol w:w="1400"/><w:gridCol w:w="2400"/><w:gridCol w:w="2400"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>申报名称</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>申报日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>申报文件</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>回执</w:t></w:r></w:p></w:tc></w:tr>
<#list harmFactorDeclareList! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.workName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.declareDate?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.declareFileName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.feedbackFileName!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>八、近三年职业病防治经费投入情况</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="900"/><w:gridCol w:w="2000"/><w:gridCol w:w="1400"/><w:gridCol w:w="2200"/><w:gridCol w:w="1200"/><w:gridCol w:w="1200"/><w:gridCol w:w="1800"/><w:gridCol w:w="1400"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>年度</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>计划名称</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>经费类型</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>经费内容</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>预算经费</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>实际经费</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>实际内容</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>备注</w:t></w:r></w:p></w:tc></w:tr>
<#list planYearList! as plan>
<#list plan.planYearExpendList! as e>
<w:tr><w:tc><w:p><w:r><w:t>${outPutDocStr(plan.scheduleYear!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(plan.planName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(e.typeName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(e.content!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${e.budgetMoney!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${e.actualMoney!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(e.implContent!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(e.remark!)}</w:t></w:r></w:p></w:tc></w:tr>
<#else>
<w:tr><w:tc><w:p><w:r><w:t>${outPutDocStr(plan.scheduleYear!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(plan.planName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t></w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t></w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t></w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t></w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t></w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t></w:t></w:r></w:p></w:tc></w:tr>
</#list>
</#list>
</w:tbl>
<w:p/>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>九、职业病防护设施配置情况</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="700"/><w:gridCol w:w="1800"/><w:gridCol w:w="1200"/><w:gridCol w:w="1200"/><w:gridCol w:w="2000"/><w:gridCol w:w="1500"/><w:gridCol w:w="1500"/><w:gridCol w:w="1000"/><w:gridCol w:w="1200"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>设施名称</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>型号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>编号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>安装位置</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>岗位</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>职业病危害因素</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>管理人</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>验收日期</w:t></w:r></w:p></w:tc></w:tr>
<#list deviceviewList! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.deviceName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.deviceModel!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.deviceNo!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.installAreaFullName!)}${outPutDocStr(item.installPosition!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.workrolenames!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.harmNames!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.managerName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.acceptTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>十、职业病防护设施维护和检修记录</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="700"/><w:gridCol w:w="1500"/><w:gridCol w:w="3000"/><w:gridCol w:w="3500"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>维护检修日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>维护检修原因</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>记录文件</w:t></w:r></w:p></w:tc></w:tr>
<#list deviceviewMainanceList! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.mainteTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.mainteReason!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.filenames!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>十一、个人防护用品发放记录</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="1300"/><w:gridCol w:w="1800"/><w:gridCol w:w="1100"/><w:gridCol w:w="1500"/><w:gridCol w:w="1100"/><w:gridCol w:w="1100"/><w:gridCol w:w="1000"/><w:gridCol w:w="1300"/><w:gridCol w:w="1600"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>发放日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>发放名称</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>发放人</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>领用部门</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>领用人</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>签收人</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>实领数量</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>领取时间</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>发放记录</w:t></w:r></w:p></w:tc></w:tr>
<#list shieldSendList! as ss>
<#list ss.records! as rec>
<#list rec.details! as det>
<w:tr><w:tc><w:p><w:r><w:t>${(ss.sendTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(ss.workName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(ss.senderName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(rec.requireDeptName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(rec.requirerName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(rec.fetcherName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${det.realFetchNum!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(det.realFetchTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t><#list ss.files1! as f>${outPutDocStr(f.fileName!)}<#sep>、</#list></w:t></w:r></w:p></w:tc></w:tr>
</#list>
</#list>
</#list>
</w:tbl>
<w:p/>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>十二、个人防护用品采购记录</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="700"/><w:gridCol w:w="1400"/><w:gridCol w:w="2600"/><w:gridCol w:w="1800"/><w:gridCol w:w="1400"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>采购日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>采购名称</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>采购单号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>负责人</w:t></w:r></w:p></w:tc></w:tr>
<#list shieldPurchaseList! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.buyDate?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.buyName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.buyNo!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.managerName!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>十三、警示标识设置情况</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="700"/><w:gridCol w:w="1800"/><w:gridCol w:w="2200"/><w:gridCol w:w="2000"/><w:gridCol w:w="2200"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>区域</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>设置位置</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>警示标识</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>职业病危害因素</w:t></w:r></w:p></w:tc></w:tr>
<#list wmBaseListViewList! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.areaName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.positionAddr!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.signName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.nameChs!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>十四、劳动合同职业病危害告知清单</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="700"/><w:gridCol w:w="1200"/><w:gridCol w:w="1200"/><w:gridCol w:w="1600"/><w:gridCol w:w="1500"/><w:gridCol w:w="1800"/><w:gridCol w:w="1300"/><w:gridCol w:w="1800"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>姓名</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>岗位编号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>岗位</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>告知原因</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>告知内容</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>告知日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>告知文件</w:t></w:r></w:p></w:tc></w:tr>
<#list contractInfomDocVoList! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.realName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.workNo!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.workName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.reaSonName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.informFileName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.informDate?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr((item.attachment.fileName)!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>十五、劳动者职业健康检查结果告知清单</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="700"/><w:gridCol w:w="2400"/><w:gridCol w:w="1400"/><w:gridCol w:w="1200"/><w:gridCol w:w="3500"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>体检名称</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>体检日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>负责人</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>告知文件</w:t></w:r></w:p></w:tc></w:tr>
<#list phcCheckConfiredInfoList! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.checkDate?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.managerName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t><#list item.files! as f>${outPutDocStr(f.fileName!)}<#sep>、</#list></w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>十六、劳动者职业病诊断确认结果告知清单</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="1200"/><w:gridCol w:w="700"/><w:gridCol w:w="1100"/><w:gridCol w:w="1500"/><w:gridCol w:w="2000"/><w:gridCol w:w="1300"/><w:gridCol w:w="1000"/><w:gridCol w:w="2000"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>姓名</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>性别</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>工号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>岗位</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>职业病名称</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>诊断日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>是否职业病</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>诊断证明</w:t></w:r></w:p></w:tc></w:tr>
<#list phcDisConfirmedStaffList! as st>
<#list st.details! as det>
<w:tr><w:tc><w:p><w:r><w:t>${outPutDocStr(st.staffName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(st.gender!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(st.staffWorkNo!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(det.staffWorkName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(det.diseaseName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(det.diagnosedTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(det.isDisease?string("是","否"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(det.credenceFileNames!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</#list>
</w:tbl>
<w:p/>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>十七、作业场所职业病危害因素检测评价结果告知清单</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="700"/><w:gridCol w:w="1800"/><w:gridCol w:w="1400"/><w:gridCol w:w="2400"/><w:gridCol w:w="3000"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检测类型</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检测日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检测岗位</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检测报告</w:t></w:r></w:p></w:tc></w:tr>
<#list hcResultCertificateVoList! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t><#if item.checkTypeName! != "-1">${outPutDocStr(item.checkTypeName!)}</#if></w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkTime!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.checkWorkName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t><#list item.attachments! as f>${outPutDocStr(f.attachmentName!)}<#sep>、</#list></w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>十八、职业病危害事故应急救援预案</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="700"/><w:gridCol w:w="1800"/><w:gridCol w:w="4000"/><w:gridCol w:w="1400"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>预案类型</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>预案文件</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>更新日期</w:t></w:r></w:p></w:tc></w:tr>
<#list msEmergencyPlanList! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.typeName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.fileName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.updateDate?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>十九、用人单位职业卫生检查和处理记录</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="700"/><w:gridCol w:w="1300"/><w:gridCol w:w="2000"/><w:gridCol w:w="1300"/><w:gridCol w:w="1200"/><w:gridCol w:w="1100"/><w:gridCol w:w="1600"/><w:gridCol w:w="900"/><w:gridCol w:w="2400"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检查日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检查名称</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检查编号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检查类型</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>负责人</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检查范围</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>状态</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>记录及附件</w:t></w:r></w:p></w:tc></w:tr>
<#list sceneInspectionList! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.inspectionActualTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.workName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.inspectionNo!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.inspectionTypeName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.inspectionDirectorName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.inspectionRangesName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.statusName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.otherFiles!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>二十、职业卫生监管意见和落实情况</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="700"/><w:gridCol w:w="1300"/><w:gridCol w:w="2200"/><w:gridCol w:w="1400"/><w:gridCol w:w="1000"/><w:gridCol w:w="3600"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检查日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检查名称</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>检查编号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>状态</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>监管意见及落实资料</w:t></w:r></w:p></w:tc></w:tr>
<#list sceneInspectionList2! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.inspectionActualTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.workName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.inspectionNo!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.statusName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.supervisoryOpinionFilesName!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:sectPr/>
</w:body>
</w:wordDocument>
