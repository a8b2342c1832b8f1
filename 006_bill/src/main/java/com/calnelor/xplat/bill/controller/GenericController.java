/*
 * Offers file endpoints under /bill/generic plus a user-info encoder. Uploads are stored through
 * OssHelper under a random key that the caller keeps, and template files are streamed from the
 * file/ classpath folder as attachments. A posted AuthorizedUser is turned into JSON with the
 * injected ObjectMapper and passed through CompressionUtils.encode. The handlers share no state
 * beyond the two injected beans.
 */
package com.calnelor.xplat.bill.controller;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.tenant.security.core.domain.AuthorizedUser;
import com.calnelor.xplat.bill.util.CompressionUtils;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.service.common.OssHelper;
import com.calnelor.xplat.bill.vo.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.UUID;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.util.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/bill/generic")
@Api(tags = "通用接口")
public class GenericController {

	@Autowired
	private OssHelper ossHelper;

	@Autowired
	private ObjectMapper objectMapper;

	@WithoutAuth
	@PostMapping(value = "/uploadFile")
	@ApiOperation("上传文件到服务器，返回文件唯一标识key")
	public BaseResponse<String> uploadFile(MultipartFile file) throws IOException{
		// The key is a fresh random UUID followed by the original extension taken from the last
		// dot. For example, report.v2.xlsx yields a key of the form <uuid>.xlsx, and the original
		// name itself is not kept.
		String fileName = file.getOriginalFilename();
		// files without an extension get no suffix
		int dotIndex = fileName.lastIndexOf(".");
		String objKey = UUID.randomUUID().toString()+ (dotIndex < 0 ? "" : fileName.substring(dotIndex));
		// The key is returned only after upload2Oss has completed without throwing.
		ossHelper.upload2Oss(objKey, file.getInputStream());
		return BaseResponse.Ok(objKey);
	}

	@WithoutAuth
	@GetMapping(value = "/downLoadFile")
	@ApiOperation("下载模板文件")
	public void downLoadFile(HttpServletResponse response,
							 @ApiParam("需下载的模板文件名") @RequestParam String downLoadFileName,
							 @ApiParam("下载后文件名, 不传默认为源文件名") @RequestParam(required = false) String reFileName) throws IOException {

		Resource resource = new ClassPathResource("file/"+downLoadFileName);
		// only resources that stay inside the file/ directory may be served
		if(!resource.exists() || !((ClassPathResource) resource).getPath().startsWith("file/")){
			throw new BillServiceException(String.valueOf(HttpServletResponse.SC_BAD_REQUEST),
					String.format("文件=[%s]不存在!", downLoadFileName));
		}
		// A blank or missing reFileName falls back to the resource's own file name. The chosen
		// name is URL-encoded as UTF-8 for the header, which turns spaces into + characters.
		String finalFileName = StringUtils.isBlank(reFileName)? resource.getFilename(): reFileName;
		response.addHeader("Content-Disposition", "attachment;filename="+ URLEncoder.encode(finalFileName,"UTF-8"));
		response.setContentType("application/octet-stream");
		// Try-with-resources closes both the classpath stream and the servlet output stream after
		// the copy, including when copying fails.
		try (InputStream is = resource.getInputStream();
			 OutputStream out = response.getOutputStream();){
			IOUtils.copy(is, out);
		}
	}

	@RequestMapping(path = "/user-info", method = RequestMethod.POST)
	public com.galsarex.noification.model.BaseResponse<String> generateToken(@RequestBody AuthorizedUser authorizedUser)
			throws JsonProcessingException {
		// Serializes the posted user to JSON and passes that string to CompressionUtils.encode.
		// The encoded string becomes the result field of a BaseResponse from another package,
		// fully qualified because the vo BaseResponse name is already imported.
		String returnString = CompressionUtils.encode(objectMapper.writeValueAsString(authorizedUser));
		com.galsarex.noification.model.BaseResponse<String> baseResponse = new com.galsarex.noification.model.BaseResponse<>();
		baseResponse.setResult(returnString);
		return baseResponse;
	}

}
