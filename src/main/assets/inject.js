// 页面以 **injection**inject.js 引用的本地脚本, 由 WebViewActivity 从 assets 提供
