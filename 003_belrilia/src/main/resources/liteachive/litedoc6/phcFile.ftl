<?xml version="1.0" encoding="UTF-8" standalone="yes"?>
<?mso-application progid="Word.Document"?>
<w:wordDocument xmlns:w="http://schemas.microsoft.com/office/word/2003/wordml">
<w:body>
<w:p><w:pPr><w:jc w:val="center"/></w:pPr><w:r><w:rPr><w:b/><w:sz w:val="32"/></w:rPr><w:t>个人信息卡</w:t></w:r></w:p>
<w:p><w:r><w:t>档案编号：${outPutDocStr((staffInfo.docNumber)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>建档日期：${(staffInfo.createDocTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p>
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
<w:p><w:r><w:t>体检次数：${(staffInfo.checkNum)!}</w:t></w:r></w:p>
<w:sectPr/>
</w:body>
</w:wordDocument>
