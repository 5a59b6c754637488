/*
 * Serializable bean of the four strings used for sharing: the link, the image link, the text and
 * the title. The fields start with capital letters, so a field-name mapper such as Gson matches
 * keys like ShareUrl, not shareUrl.
 */
package com.cn.xm.yunluhealth.entity;

import java.io.Serializable;

public class ShareInfo implements Serializable{
	
	private static final long serialVersionUID = 1185687436786575574L;
	
	private String ShareUrl;
	private String ShareImgUrl;
	private String ShareContent;
	private String ShareTitle;

	public String getShareUrl() {
		return ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}

	public String getShareImgUrl() {
		return ShareImgUrl;
	}

	public void setShareImgUrl(String shareImgUrl) {
		ShareImgUrl = shareImgUrl;
	}

	public String getShareContent() {
		return ShareContent;
	}

	public void setShareContent(String shareContent) {
		ShareContent = shareContent;
	}

	public String getShareTitle() {
		return ShareTitle;
	}

	public void setShareTitle(String shareTitle) {
		ShareTitle = shareTitle;
	}
}
