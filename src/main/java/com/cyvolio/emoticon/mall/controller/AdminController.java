/*
 * Exposes the admin upload endpoint. A multipart POST carries a channel id, an optional emoticon
 * pack id and a file. AdminService performs the import, and the string it returns becomes the
 * message of a success reply.
 */
package com.cyvolio.emoticon.mall.controller;

import com.cyvolio.emoticon.mall.constant.CommonConstant;
import com.cyvolio.emoticon.mall.dto.Return;
import com.cyvolio.emoticon.mall.service.AdminService;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/admin")
public class AdminController {

    @Autowired
    private AdminService adminService;

    @PostMapping("/emoticon/upload")
    public Return uploadEmoticon(@RequestParam Long channelId, @RequestParam(required = false) Long emoticonPackId,
            @RequestParam MultipartFile file) throws IOException {
        // The service's result string becomes the reply message under the success code. An
        // IOException from the import propagates out of this method, so a failed import never gets
        // the success reply.
        return CommonConstant.SUCCESS_RETURN.msg(adminService.uploadEmoticon(channelId, emoticonPackId, file));
    }
}
