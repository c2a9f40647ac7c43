package payment

/** usecase.PaymentRepository under the name BaseMainActivity uses. */
typealias PaymentRepository = usecase.PaymentRepository
