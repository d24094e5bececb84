<?xml version="1.0" encoding="UTF-8" standalone="yes"?>
<?mso-application progid="Word.Document"?>
<w:wordDocument xmlns:w="http://schemas.microsoft.com/office/word/2003/wordml">
<w:body>
<w:p><w:pPr><w:jc w:val="center"/></w:pPr><w:r><w:rPr><w:b/><w:sz w:val="32"/></w:rPr><w:t>培训登记表</w:t></w:r></w:p>
<w:p><w:r><w:t>单位名称：${outPutDocStr(companyName!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>培训编号：${outPutDocStr((trainPlan.no)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>培训议题：${outPutDocStr((trainPlan.name)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>培训时间：${(trainPlan.registerTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p>
<w:p><w:r><w:t>培训分类：${outPutDocStr((trainPlan.typeName)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>培训方式：${outPutDocStr((trainPlan.wayDesc)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>负责部门：${outPutDocStr((trainPlan.organizeDept)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>协助部门：${outPutDocStr((trainPlan.coordinationDept)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>参培部门：${outPutDocStr((trainPlan.attendDepts)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>培训老师：${outPutDocStr((trainPlan.teacherName)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>课时：${outPutDocStr((trainPlan.classCount)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>培训内容：${outPutDocStr((trainPlan.trainContent)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>登记人：${outPutDocStr((trainPlan.registrant)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>培训教材：${outPutDocStr(booksName!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>试卷：${outPutDocStr(examsName!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>培训签到单：${outPutDocStr(signName!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>培训成绩单：${outPutDocStr(scoreName!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>培训影像资料：${outPutDocStr(medioName!)}</w:t></w:r></w:p>
<w:p/>
<w:sectPr/>
</w:body>
</w:wordDocument>
