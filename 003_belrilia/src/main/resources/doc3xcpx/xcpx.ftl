<?xml version="1.0" encoding="UTF-8" standalone="yes"?>
<?mso-application progid="Word.Document"?>
<w:wordDocument xmlns:w="http://schemas.microsoft.com/office/word/2003/wordml">
<w:body>
<w:p><w:pPr><w:jc w:val="center"/></w:pPr><w:r><w:rPr><w:b/><w:sz w:val="32"/></w:rPr><w:t>职业卫生宣传培训档案</w:t></w:r></w:p>
<w:p><w:r><w:t>档案编号：${outPutDocStr(number!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>年度：${(year?c)!}</w:t></w:r></w:p>
<w:p><w:r><w:t>单位名称：${outPutDocStr((company.name)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>职业卫生负责人：${outPutDocStr(staffName!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>联系电话：${outPutDocStr((company.companyContactTel)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>电子邮箱：${outPutDocStr((company.companyContactEmail)!)}</w:t></w:r></w:p>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>1 年度职业卫生培训计划</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>培训编号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>培训议题</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>培训分类</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>培训时间</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>负责部门</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>培训老师</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>课时</w:t></w:r></w:p></w:tc></w:tr>
<#list planList! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.no!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.name!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.typeName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.registerTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.organizeDept!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.teacherName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.classCount!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>2 用人单位负责人、职业卫生管理人员职业卫生培训证明</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="1500"/><w:gridCol w:w="1500"/><w:gridCol w:w="1500"/><w:gridCol w:w="1500"/><w:gridCol w:w="1500"/><w:gridCol w:w="1500"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>姓名</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>证书编号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>发证日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>有效期至</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>证明材料</w:t></w:r></w:p></w:tc></w:tr>
<#list certificateStaffDetailList! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item.serial!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.staffName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.certNo!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.certCreateDate?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.validityDate?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.filesName!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>3 劳动者职业卫生宣传培训列表</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/><w:gridCol w:w="1125"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>培训议题</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>培训时间</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>培训分类</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>参培部门</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>培训老师</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>课时</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>培训资料</w:t></w:r></w:p></w:tc></w:tr>
<#list trainPlanList! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.name!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.registerTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.typeName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.attendDepts!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.teacherName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.classCount!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.fileName!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>4 年度职业卫生培训工作总结(${(year?c)!}年度)</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="1800"/><w:gridCol w:w="1800"/><w:gridCol w:w="1800"/><w:gridCol w:w="1800"/><w:gridCol w:w="1800"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>总结名称</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>培训经费</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>填写人</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>总结资料</w:t></w:r></w:p></w:tc></w:tr>
<#list trainSummarizeList! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.name!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.budget!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.createName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.fileName!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:sectPr/>
</w:body>
</w:wordDocument>
