<?xml version="1.0" encoding="UTF-8" standalone="yes"?>
<?mso-application progid="Word.Document"?>
<w:wordDocument xmlns:w="http://schemas.microsoft.com/office/word/2003/wordml">
<w:body>
<w:p><w:pPr><w:jc w:val="center"/></w:pPr><w:r><w:rPr><w:b/><w:sz w:val="32"/></w:rPr><w:t>建设项目职业卫生“三同时”档案</w:t></w:r></w:p>
<w:p><w:r><w:t>企业名称：${outPutDocStr((company.name)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>职业卫生负责人：${outPutDocStr((company.occLeaderName)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>联系电话：${outPutDocStr((company.occLeaderTel)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>电子邮箱：${outPutDocStr((company.occLeaderEmail)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>项目编号：${outPutDocStr(projectNo!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>项目类型：${outPutDocStr(projectType!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>是否已完成建档：${(project.isFinish?string("是","否"))!}</w:t></w:r></w:p>
<w:p/>
<w:sectPr/>
</w:body>
</w:wordDocument>
