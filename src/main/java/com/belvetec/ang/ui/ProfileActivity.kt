package com.belvetec.ang.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.belvetec.ang.databinding.CustomActivityProfileBinding

/** The profile menu: the user, the version, and the entries to the account and service screens. */
class ProfileActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CustomActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val sp = getSharedPreferences("v2board", MODE_PRIVATE)
        val loggedIn = authData() != null
        binding.tvUsername.text = sp.getString("user_email", null)?.takeIf { it.isNotEmpty() } ?: "未登录"
        binding.tvVersion.text = "版本 ${packageManager.getPackageInfo(packageName, 0).versionName}"

        binding.itemAccountSetting.tvMenuTitle.text = "账号设置"
        binding.itemCooperation.tvMenuTitle.text = "商务合作"
        binding.itemJoinGroup.tvMenuTitle.text = "加入群组"
        binding.itemMessage.root.visibility = View.GONE

        binding.ivBack.setOnClickListener { finish() }
        binding.itemAccountSetting.root.setOnClickListener {
            if (loggedIn) {
                startActivity(Intent(this, MyUserActivity::class.java))
            } else {
                DialogUtils.showLoginRequired(this) { startActivity(Intent(this, LoginActivity::class.java)) }
            }
        }
        binding.itemCooperation.root.setOnClickListener { startActivity(Intent(this, CooperationActivity::class.java)) }
        binding.itemJoinGroup.root.setOnClickListener { startActivity(Intent(this, JoinGroupActivity::class.java)) }
        binding.btnRenew.setOnClickListener { startActivity(Intent(this, ShoppingActivity::class.java)) }
    }
}
