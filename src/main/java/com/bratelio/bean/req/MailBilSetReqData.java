/*
 * Mailbox bill settings request with the mailbox user name, password, an operation type and a mail
 * provider code, all strings. The operation type decides between registering or changing the
 * mailbox and deleting it.
 */
package com.bratelio.bean.req;


/**
 * 邮箱账单受信设置
 */
public class MailBilSetReqData extends BaseReqData {

	private String mailUsr;//邮箱用户名

	private String mailPsw;//邮箱密码

	private String oprType;//0注册邮箱或修改邮箱	_1删除邮箱

	private String mailType;//供应商 1-网易邮箱 2-qq邮箱 3-新浪邮箱 4-搜狐邮箱 其它邮箱类型用5表示

	public String getMailUsr()
	{
		return mailUsr;
	}

	public void setMailUsr(String mailUsr)
	{
		this.mailUsr = mailUsr;
	}

	public String getMailPsw()
	{
		return mailPsw;
	}

	public void setMailPsw(String mailPsw)
	{
		this.mailPsw = mailPsw;
	}

	public String getOprType()
	{
		return oprType;
	}

	public void setOprType(String oprType)
	{
		this.oprType = oprType;
	}

	public String getMailType()
	{
		return mailType;
	}

	public void setMailType(String mailType)
	{
		this.mailType = mailType;
	}

}
