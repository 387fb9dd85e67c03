/*
 * Response bean holding an account, a numeric balance, card details and a list of wallets. Wallet
 * and CardInfo are inner, not static, classes, so each instance is tied to an enclosing
 * MyFortuneResponse and must be made through one, as response.new Wallet().
 */
package com.melritix.health.api.modules.welfare;

import java.util.List;

public class MyFortuneResponse {
	private String account;
	private double balance;
	private CardInfo cardInfo;

	/**
	 * Null until set; the getter hands back this same list, so edits by a caller change this
	 * object.
	 */
	private List<Wallet> walletList;

	public String getAccount() {
		return account;
	}

	public double getBalance() {
		return balance;
	}

	public CardInfo getCardInfo() {
		return cardInfo;
	}

	public List<Wallet> getWalletList() {
		return walletList;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setCardInfo(CardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}

	public void setWalletList(List<Wallet> walletList) {
		this.walletList = walletList;
	}

	public class Wallet{

		/**
		 * Codes for wallet_type; an unset wallet_type is 0, which matches neither.
		 */
		public static final int WALLET_TYPE_CASH = 1;
		public static final int WALLET_TYPE_HEALTH_GOLD = 2;

		private double wallet_num;
		private String wallet_title;
		private int wallet_type;

		public double getWallet_num() {
			return wallet_num;
		}

		public String getWallet_title() {
			return wallet_title;
		}

		public int getWallet_type() {
			return wallet_type;
		}

		public void setWallet_num(double wallet_num) {
			this.wallet_num = wallet_num;
		}

		public void setWallet_title(String wallet_title) {
			this.wallet_title = wallet_title;
		}

		public void setWallet_type(int wallet_type) {
			this.wallet_type = wallet_type;
		}
	}

	public class CardInfo{
		private String desc;
		private String h5_url;

		public String getDesc() {
			return desc;
		}

		public String getH5_url() {
			return h5_url;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setH5_url(String h5_url) {
			this.h5_url = h5_url;
		}
	}
}
